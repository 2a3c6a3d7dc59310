package io.talvilia.client.utilnew;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import io.talvilia.client.util.activityUtil.MainUtil;

/**
 * Facts about this device and the running process.
 */
public class EquipmentInformationUtil {

    /**
     * The id this device registers its push token under; the same id the request headers carry.
     */
    public static String getDeviceId(Context context) {
        return MainUtil.getUniquePseudoDeviceID();
    }

    public static String getDeviceUuid(Context context) {
        return getDeviceId(context);
    }

    /**
     * Name of the process this code runs in, or null if it is not listed.
     */
    public static String getAppProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
