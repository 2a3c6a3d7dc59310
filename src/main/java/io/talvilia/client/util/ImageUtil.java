package io.talvilia.client.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes views that show pictures.
 */
public class ImageUtil {

    /**
     * Makes the view as tall as a picture of width:height spread over the screen's width.
     */
    public static void setImageWH(Activity activity, View view, double width, double height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) (ScreenUtil.getScreenWidth(activity) * height / width);
        view.setLayoutParams(params);
    }
}
