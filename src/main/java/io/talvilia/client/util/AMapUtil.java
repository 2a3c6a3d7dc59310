package io.talvilia.client.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

import io.talvilia.client.base.CustomerApplication;

/**
 * Opens route guidance to a place in the AMap or the Baidu map app (the callers check first
 * that the app is installed).
 */
public class AMapUtil {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static void goToNaviActivity(LatLng latLng) {
        Context context = CustomerApplication.getContext();
        goToNaviActivity(context, context.getPackageName(), null,
                String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), "0", "2");
    }

    /**
     * @param dev   1 if the coordinates need offsetting, 0 if not
     * @param style the route preference of AMap's navi URI
     */
    public static void goToNaviActivity(Context context, String sourceApplication, String poiName,
                                        String lat, String lon, String dev, String style) {
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(sourceApplication);
        if (poiName != null) {
            uri.append("&poiname=").append(Uri.encode(poiName));
        }
        uri.append("&lat=").append(lat).append("&lon=").append(lon)
                .append("&dev=").append(dev).append("&style=").append(style);
        start(context, uri.toString(), AMAP_PACKAGE);
    }

    public static void goToBaiDuActivity(Context context, double lat, double lon, String name) {
        goToBaiDuActivity(context, String.valueOf(lat), String.valueOf(lon), name);
    }

    public static void goToBaiDuActivity(Context context, String lat, String lon, String name) {
        // The coordinates are AMap's (gcj02), so Baidu is told which system they use.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lon
                + "|name:" + Uri.encode(name == null ? "" : name) + "&coord_type=gcj02&mode=driving";
        start(context, uri, BAIDU_PACKAGE);
    }

    private static void start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
