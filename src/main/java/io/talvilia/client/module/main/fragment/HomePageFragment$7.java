package io.talvilia.client.module.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ymex.widget.banner.callback.CreateViewCallBack;

import io.talvilia.client.R;

/**
 * Makes one card of the activities banner, which HomePageFragment$6 fills.
 */
class HomePageFragment$7 implements CreateViewCallBack {
    final HomePageFragment fragment;

    HomePageFragment$7(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner_activity, parent, false);
    }
}
