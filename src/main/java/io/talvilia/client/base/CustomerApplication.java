package io.talvilia.client.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.facebook.stetho.Stetho;

import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.AcacheUtil;
import io.talvilia.client.util.BeeCloudUtil;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.util.file.ACache;

import org.litepal.LitePal;

/**
 * The application: holds the app context, the disk cache and the user's current space and
 * location (kept in the cache through AcacheUtil), and sets up logging, the database, the user
 * store and the payment SDK before any screen starts.
 */
public class CustomerApplication extends Application {

    /**
     * Token of this device, sent with the device-token registration. The app has no push SDK, so
     * it is the device id that the request headers carry.
     */
    public static String mDeviceToken;

    private static Context context;
    private static ACache cache;
    private static SpacesModel currentSpace;
    private static LocationModel currentLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        cache = ACache.get(context);
        mDeviceToken = MainUtil.getUniquePseudoDeviceID();
        XLog.init(LogLevel.ALL);
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Stetho.initializeWithDefaults(this);
        }
        // UserManager keeps the team members in LitePal's database.
        LitePal.initialize(context);
        UserManager.init(context);
        BeeCloudUtil.initBeeCloud();
    }

    public static Context getContext() {
        return context;
    }

    public static String getResString(int resId) {
        return context.getString(resId);
    }

    public static ACache getCache() {
        return cache;
    }

    public static SpacesModel getCurrentSpace() {
        if (currentSpace == null) {
            currentSpace = AcacheUtil.getInstance().getCacheCurrentSpace();
        }
        return currentSpace;
    }

    public static void setCurrentSpace(SpacesModel space) {
        currentSpace = space;
        AcacheUtil.getInstance().setCacheCurrentSpace(space);
    }

    public static LocationModel getCurrentLocation() {
        if (currentLocation == null) {
            currentLocation = AcacheUtil.getInstance().getCurrentCacheLocation();
        }
        return currentLocation;
    }

    public static void setCurrentLocation(LocationModel location) {
        currentLocation = location;
        AcacheUtil.getInstance().setCacheCurrentLocation(location);
    }
}
