package io.talvilia.client.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import io.talvilia.client.base.CustomerApplication;

/**
 * Toasts. The boolean of the three-argument forms shows the toast in the middle of the screen
 * instead of at the bottom.
 */
public class Tips {

    public static void showShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, CharSequence message, boolean center) {
        show(context, message, Toast.LENGTH_SHORT, center);
    }

    public static void showShort(Context context, int resId) {
        show(context, CustomerApplication.getResString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, int resId, boolean center) {
        show(context, CustomerApplication.getResString(resId), Toast.LENGTH_SHORT, center);
    }

    public static void showLong(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_LONG, false);
    }

    public static void showLong(Context context, CharSequence message, boolean center) {
        show(context, message, Toast.LENGTH_LONG, center);
    }

    /**
     * An error message: short, in the middle of the screen.
     */
    public static void showErrorShort(Context context, CharSequence message) {
        show(context, message, Toast.LENGTH_SHORT, true);
    }

    private static void show(Context context, CharSequence message, int duration, boolean center) {
        // A fragment's activity may already be gone when an answer arrives.
        Toast toast = Toast.makeText(context != null ? context : CustomerApplication.getContext(), message, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
