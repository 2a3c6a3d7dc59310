package io.talvilia.client.module.main.fragment;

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
 * Click handler for the activities banner. It keeps the list it was built with.
 */
class HomePageFragment$5 implements OnClickBannerListener<View, ActivityModel> {
    final HomePageFragment fragment;
    final List meetingRoomModels;

    HomePageFragment$5(HomePageFragment fragment, List list) {
        this.fragment = fragment;
        this.meetingRoomModels = list;
    }

    @Override
    public void onClickBanner(View view, ActivityModel it, int position) {
        StringBuffer activityId = new StringBuffer();
        // The item is looked up by position in the captured list, not taken from the item
        // argument. "&" is appended to detail_url before getJavaScriptUrlNoSpaceId builds the
        // final page address.
        activityId.append(((ActivityModel) this.meetingRoomModels.get(position)).detail_url + "&");
        ActivityManager.startJavaScriptWebActivity(this.fragment.getActivity(), new Intent(), CustomerApplication.getResString(R.string.activitie_details), UrlConnectionUtil.getJavaScriptUrlNoSpaceId(activityId), "", "");
    }
}
