package io.talvilia.client.module.communityIntroduced;

import android.content.Intent;
import android.view.View;

import cn.ymex.widget.banner.callback.OnClickBannerListener;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.util.UrlConnectionUtil;

import java.util.List;

/**
 * Click handler for the community's activities banner: opens the tapped activity's detail page.
 * It keeps the list it was built with.
 */
class CommunityIntroducedActivity$5 implements OnClickBannerListener<View, ActivityModel> {
    final CommunityIntroducedActivity activity;
    final List activityModels;

    CommunityIntroducedActivity$5(CommunityIntroducedActivity activity, List list) {
        this.activity = activity;
        this.activityModels = list;
    }

    @Override
    public void onClickBanner(View view, ActivityModel it, int position) {
        StringBuffer activityUrl = new StringBuffer();
        activityUrl.append(((ActivityModel) this.activityModels.get(position)).detail_url + "&");
        ActivityManager.startJavaScriptWebActivity(activity, new Intent(),
                CustomerApplication.getResString(R.string.activitie_details),
                UrlConnectionUtil.getJavaScriptUrlNoSpaceId(activityUrl), "", "");
    }
}
