package io.talvilia.client.bean;

import android.content.Context;

/**
 * Usage statistics hooks. No analytics service is wired in, so every call does nothing.
 */
public class MobclickManager {

    public static void applyService(Context context) {
    }

    public static void doorAccess(Context context) {
    }

    public static void manualOpenDoor(Context context) {
    }

    public static void shakeOpenDoor(Context context) {
    }

    public static void billCopyAddress(Context context) {
    }
}
