package io.talvilia.client.util.activityUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.constant.CustomerConstants;
import io.talvilia.client.manager.AppManager;
import io.talvilia.client.manager.LockManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.service.TalviliaApiService;
import io.talvilia.client.service.TalviliaApiServiceGenerator;
import io.talvilia.client.util.CheckUpdate;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.AnimatorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the home screen and the door opener share: sign-in and first-open state, the user's
 * locks and open records, GPS and screen state, the status bar colour, the version check, the
 * entrance animation and leaving the app.
 */
public class MainUtil {

    /**
     * A second back press within this time leaves the app.
     */
    private static final long EXIT_INTERVAL = 2000;

    private static long lastBackPressTime;
    private static boolean screenOn = true;
    private static BroadcastReceiver screenReceiver;
    private static boolean gpsAsked;

    private static TalviliaApiService api() {
        return TalviliaApiServiceGenerator.createService(TalviliaApiService.class);
    }

    /**
     * A stable id of this device, made from its build properties and Android id.
     */
    public static String getUniquePseudoDeviceID() {
        String androidId = null;
        Context context = CustomerApplication.getContext();
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        String source = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL
                + Build.PRODUCT + androidId;
        return UUID.nameUUIDFromBytes(source.getBytes()).toString();
    }

    /**
     * Fetches the signed-in user's locks (GET locks), stores them with the user and reloads
     * LockManager. Does nothing for a guest.
     */
    public static void getUserLocks() {
        if (!isLoginStatus()) {
            return;
        }
        api().getLocks().enqueue(new Callback<List<LocksModel>>() {
            @Override
            public void onResponse(Call<List<LocksModel>> call, Response<List<LocksModel>> response) {
                UserModelInIf user = UserManager.getUserObject();
                if (response.isSuccessful() && response.body() != null && user != null) {
                    user.locks = response.body();
                    UserManager.saveUserObject(user);
                    LockManager.getInstance().refreshLocks();
                }
            }

            @Override
            public void onFailure(Call<List<LocksModel>> call, Throwable t) {
                // the locks stored with the user stay in use
            }
        });
    }

    /**
     * Records an attempt to open a lock (POST lock_events): the lock, the SDK's result code (0 is
     * opened) and the password the lock was opened with.
     */
    public static void sendOpenRecord(String lockId, int result, String tempPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("lock_id", lockId);
        map.put("result", String.valueOf(result));
        map.put("temp_password", tempPassword);
        api().createLockEvents(map).enqueue(new Callback<LocksModel>() {
            @Override
            public void onResponse(Call<LocksModel> call, Response<LocksModel> response) {
            }

            @Override
            public void onFailure(Call<LocksModel> call, Throwable t) {
            }
        });
    }

    public static void setStatusBar(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Android 6.0 and later report Bluetooth locks to a scan only with location turned on.
     */
    public static boolean requireGPSForLockScanning() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) CustomerApplication.getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isLoginStatus() {
        UserModelInIf user = UserManager.getUserObject();
        return user != null && user.user != null;
    }

    /**
     * True until the guide has been passed once.
     */
    public static boolean isFirstOpen() {
        return !"1".equals(CustomerApplication.getCache().getAsString(CustomerConstants.FIRST_OPEN_KEY));
    }

    /**
     * Asks the server for a newer version; the screen hears back through CheckUpdate.Cancel.
     */
    public static <T extends Activity & CheckUpdate.Cancel> void detectionUpdateVersion(T activity) {
        new CheckUpdate(activity, activity).check();
    }

    /**
     * Starts following whether the screen is on, for isScreenOn.
     */
    public static void setScreenListener(Context context) {
        if (screenReceiver != null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        screenOn = powerManager == null || powerManager.isInteractive();
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screenOn = !Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.getApplicationContext().registerReceiver(screenReceiver, filter);
    }

    public static boolean isScreenOn() {
        return screenOn;
    }

    /**
     * True while one of the app's screens is in front.
     */
    public static boolean isRunningForeground() {
        android.app.ActivityManager manager = (android.app.ActivityManager) CustomerApplication.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Where lock scanning needs location and it is off, asks once per run to turn it on in the
     * system settings.
     */
    public static void initGPS(final Activity activity) {
        if (gpsAsked || !requireGPSForLockScanning() || isGPSEnabled()) {
            return;
        }
        gpsAsked = true;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.please_refresh_lock_open_gps)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Back on the home screen: the first press asks for a second one, a second press within two
     * seconds closes every screen.
     */
    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL) {
            lastBackPressTime = now;
            Tips.showShort(activity, R.string.press_again_to_exit);
        } else {
            AppManager.getInstance().finishAll();
        }
    }

    /**
     * Shows the entrance panel's state: scanning for locks, opening a lock, or the lock opened.
     */
    public static void entranceGuardAnimator(Context context, LottieAnimationView animation, TextView state,
                                             boolean isScanning, boolean isOpening, boolean isOpened) {
        if (isScanning) {
            animation.setVisibility(View.VISIBLE);
            state.setText(R.string.scan);
            AnimatorUtils.loading(context, animation, "CorrugatedScanning.json", true);
        } else if (isOpening) {
            animation.setVisibility(View.VISIBLE);
            state.setText(R.string.open_no_ellipsis);
            AnimatorUtils.loading(context, animation, "OpenDoor.json", true);
        } else if (isOpened) {
            animation.setVisibility(View.VISIBLE);
            AnimatorUtils.loading(context, animation, "OpenDoorSuccess.json", false);
        }
    }
}
