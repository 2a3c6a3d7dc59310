package io.talvilia.client.module.communityIntroduced;

import android.support.v7.widget.AppCompatImageView;

import cn.ymex.widget.banner.callback.OnClickBannerListener;

import io.talvilia.client.manager.ActivityManager;

import java.util.ArrayList;

/**
 * A tap on a picture of the header banner opens the community's pictures full screen at that
 * picture.
 */
class CommunityIntroducedActivity$2 implements OnClickBannerListener<AppCompatImageView, String> {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$2(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickBanner(AppCompatImageView view, String uri, int position) {
        if (activity.currentLocation != null && activity.currentLocation.images != null) {
            ActivityManager.startImageFragment(activity, new ArrayList<>(activity.currentLocation.images), position);
        }
    }
}
