package io.talvilia.client.module.communityIntroduced;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ymex.widget.banner.callback.CreateViewCallBack;

import io.talvilia.client.R;

/**
 * Makes one card of the activities banner, which CommunityIntroducedActivity$6 fills.
 */
class CommunityIntroducedActivity$7 implements CreateViewCallBack {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$7(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner_activity, parent, false);
    }
}
