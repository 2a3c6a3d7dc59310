/*
 * Converts between dp and px and reports screen size. Calls without a Context read a cached
 * DisplayMetrics, filled from the application context on first use unless init ran earlier; calls
 * with a Context read that context's metrics each time.
 */
package io.talvilia.client.util;

import android.content.Context;
import android.util.DisplayMetrics;

import io.talvilia.client.base.CustomerApplication;

/**
 * Screen size and dp/px conversion. The calls without a Context use the metrics given to init,
 * or the application's.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        if (metrics == null) {
            init(CustomerApplication.getContext());
        }
        return metrics;
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 10 dp at
        // density 1.5 is 15, and 3 dp gives 4.5 + 0.5, which becomes 5.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(float px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayHeight() {
        return metrics().heightPixels;
    }
}
