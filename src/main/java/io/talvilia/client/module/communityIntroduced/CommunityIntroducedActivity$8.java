package io.talvilia.client.module.communityIntroduced;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.util.Tips;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the community's details: they become the current location and fill the page. An empty
 * answer shows a data error; a failed request is handled as an error.
 */
class CommunityIntroducedActivity$8 implements Callback<LocationModel> {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$8(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LocationModel> call, Response<LocationModel> response) {
        activity.dismissProgressDialog();
        LocationModel data = response.isSuccessful() ? response.body() : null;
        if (data != null) {
            activity.currentLocation = data;
            activity.updateUi(data);
        } else {
            Tips.showShort(activity, CustomerApplication.getResString(R.string.data_error), true);
        }
    }

    @Override
    public void onFailure(Call<LocationModel> call, Throwable t) {
        activity.dismissProgressDialog();
        activity.handleError(t);
    }
}
