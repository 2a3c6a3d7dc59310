package io.talvilia.client.module.main.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ymex.widget.banner.callback.CreateViewCallBack;

import io.talvilia.client.R;

/**
 * Makes one page of the announcements banner: a rounded picture, which HomePageFragment$3 fills.
 */
class HomePageFragment$4 implements CreateViewCallBack {
    final HomePageFragment fragment;

    HomePageFragment$4(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_banner_image, parent, false);
    }
}
