/*
 * Shows a progress dialog and fetches the dashboard list asynchronously. If the request succeeds
 * with a non-empty list, it puts a TouristsChooseSpacesFragment built from the first dashboard
 * into the container. A failed status or a failed call goes to the shared error handlers.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.model.DashboardModel;
import io.talvilia.client.module.main.fragment.TouristsChooseSpacesFragment;
import io.talvilia.client.util.ErrorUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Space choice for a guest ("login_type"): loads the dashboard and shows its locations, brands
 * and trading areas in TouristsChooseSpacesFragment.
 */
public class TouristsChooseSpacesActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tourists_choose_spaces_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), "");
        showProgressDialog();
        getTalviliaApi().getDashboard().enqueue(new Callback<List<DashboardModel>>() {
            @Override
            public void onResponse(Call<List<DashboardModel>> call, Response<List<DashboardModel>> response) {
                dismissProgressDialog();
                List<DashboardModel> dashboards = response.body();
                // A failed status and a null body both count as errors. An empty list shows
                // nothing, and the fragment is not swapped in once the activity is finishing.
                if (!response.isSuccessful() || dashboards == null) {
                    ErrorUtil.handleError(TouristsChooseSpacesActivity.this, response);
                } else if (dashboards.size() > 0 && !isFinishing()) {
                    // commitAllowingStateLoss is used because the callback can arrive after the
                    // activity has saved its state, when a plain commit would throw
                    // IllegalStateException.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fl_fragment_container, new TouristsChooseSpacesFragment(dashboards.get(0)))
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(Call<List<DashboardModel>> call, Throwable t) {
                handleError(t);
            }
        });
    }
}
