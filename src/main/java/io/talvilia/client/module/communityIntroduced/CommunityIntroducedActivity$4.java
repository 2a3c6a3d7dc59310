package io.talvilia.client.module.communityIntroduced;

import android.content.Context;

import com.amap.api.maps2d.AMapUtils;
import com.hss01248.dialog.interfaces.MyItemDialogListener;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.util.AMapUtil;
import io.talvilia.client.util.Tips;

/**
 * Handles the map-app choice from onNavigation. Index 0 is the first entry added there and index 1
 * the second; any other index is ignored.
 */
class CommunityIntroducedActivity$4 extends MyItemDialogListener {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$4(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CharSequence charSequence, int index) {
        if (index == 0) {
            // Checks the installed package by name before launching; if it is missing, a tip is
            // shown instead.
            if (Utils.isInstalled((Context) activity, "com.autonavi.minimap")) { //安装有高德地图
                AMapUtil.goToNaviActivity(activity.latLng);
            } else {
                Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_gd), true);
                AMapUtils.getLatestAMapApp(CustomerApplication.getContext());
            }
        } else if (index == 1) { //百度地图
            if (Utils.isInstalled((Context) activity, "com.baidu.BaiduMap")) { //安装有百度地图
                // This branch reads the coordinates and name from currentLocation rather than
                // latLng, so both must be set, which onNavigation checks.
                AMapUtil.goToBaiDuActivity(activity, activity.currentLocation.latitude, activity.currentLocation.longitude, activity.currentLocation.name);
            } else {
                Tips.showShort(activity, CustomerApplication.getResString(R.string.not_installed_bd), true);
            }
        }
    }

    @Override
    public void onBottomBtnClick() {
    }
}
