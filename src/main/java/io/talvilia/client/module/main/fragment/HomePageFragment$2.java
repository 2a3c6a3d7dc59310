package io.talvilia.client.module.main.fragment;

import android.view.View;

import cn.ymex.widget.banner.callback.OnClickBannerListener;

import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.AnnouncementsModel;

/**
 * Click handler for the announcements banner: shows the tapped announcement's picture full screen.
 */
class HomePageFragment$2 implements OnClickBannerListener<View, AnnouncementsModel> {
    final HomePageFragment fragment;

    HomePageFragment$2(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickBanner(View view, AnnouncementsModel it, int position) {
        if (it != null && it.image != null && fragment.getActivity() != null) {
            ActivityManager.startImageFragment(fragment.getActivity(), it.image);
        }
    }
}
