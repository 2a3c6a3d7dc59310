/*
 * Runs a screen that scans for nearby Bluetooth locks, shows the locks it finds around a circle
 * and opens the one the user taps. onResume registers this activity as the callback of the shared
 * LockScanManager and starts a scan, and onPause removes that callback again. Scan results come
 * back in onScanEnd, which picks one status panel through scanState and fills the circle through
 * addEntranceGuard. A tap calls openEntranceGuard, which stores the tapped view and lock so that
 * onDeviceOpen can show a success animation or offer a retry through OpenFailDialog. Bluetooth
 * state events restart the scan, and onClickPostData builds a diagnostic report that
 * postBugContent sends at most once every 30 seconds.
 */
package io.talvilia.client.module.lock.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dh.bluelock.object.LEDevice;
import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.bean.BugReport;
import io.talvilia.client.bean.LocaModelBug;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.MobclickManager;
import io.talvilia.client.bean.ReportLeDeivce;
import io.talvilia.client.event.BlueToothEvent;
import io.talvilia.client.dialog.OpenFailDialog;
import io.talvilia.client.manager.AppManager;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.LockScanException;
import io.talvilia.client.manager.LockScanManagerCallback;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.AnimatorUtils;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.ScreenUtil;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.util.activityUtil.MainUtil;
import io.talvilia.client.view.CircleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.ResponseBody;

import org.aicaprio.curtainview.CurtainView;
import org.aicaprio.curtainview.ICurtainViewBase;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scan and open results from the LockScanManager singleton reach this instance only while it is
 * registered as the callback, from onResume until onPause.
 */
public class EntranceGuardNewActivity extends SwipeBackActivity implements LockScanManagerCallback {
    @BindView(R.id.circelayout)
    CircleLayout circelayout;
    @BindView(R.id.scan_to_numbe)
    TextView scanToNumbe;
    @BindView(R.id.rl_not_open)
    RelativeLayout rlNotOpen;
    @BindView(R.id.rl_not_found)
    RelativeLayout rlNotFound;
    @BindView(R.id.rl_scan_to)
    RelativeLayout rlScanTo;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.linear_layout_title)
    LinearLayout mLinearLayoutTitle;
    @BindView(R.id.curtain_view)
    CurtainView mCurtainView;
    @BindView(R.id.automatic_printing)
    LottieAnimationView mAutomaticPrinting;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_scanning)
    RelativeLayout rlScanning;
    @BindView(R.id.corrugated_scanning)
    LottieAnimationView corrugatedScanning;
    @BindView(R.id.placeholder_layout)
    LinearLayout placeholderLayout;
    @BindView(R.id.binding_card)
    RelativeLayout bindingCard;

    /**
     * Mirrors the "is_shake_disabled" cache entry: initToolbar loads it, and the
     * automatic_printing click flips it and writes it back.
     */
    private Boolean isShakeDisabled;
    /**
     * Upper limit on how many detected locks addEntranceGuard places on the circle; the count
     * label shows this capped number, not the full list size.
     */
    private int showEntranceGuardMaxNumbe = 5;

    /**
     * Animation view inside the lock item that was tapped last. openEntranceGuard sets it and
     * onDeviceOpen uses it, so an open result is expected only after an openEntranceGuard call.
     */
    private LottieAnimationView openStateAnimation;

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Circle radius in pixels. The value 240 is kept only when the display width is not positive;
     * otherwise onCreate replaces it.
     */
    private int radius = 240;
    /**
     * Status label of the last tapped item; the retry in onDeviceOpen resets its text.
     */
    private TextView openStateText;
    /**
     * The lock and item view of the last open attempt are kept so that the retry from
     * OpenFailDialog can call openEntranceGuard again with the same arguments.
     */
    LocksModel currentLocksModel;
    View currentView;
    /**
     * Time in milliseconds of the last report postBugContent sent; the starting value of 0 lets
     * the first report through.
     */
    private long lastReportTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrance_guard_activity);
        ButterKnife.bind(this);
        initToolbar();
        // Example: a display 1080 pixels wide gives a radius of (int) (1080 / 3.5) = 308.
        int width = ScreenUtil.getDisplayWidth();
        if (width > 0) {
            radius = (int) (((float) width) / 3.5f);
        }
        // The card binding section shows only when the customized configuration enables card
        // binding.
        if (CustomizedConfiguration.isBindingCard()) {
            bindingCard.setVisibility(View.VISIBLE);
        } else {
            bindingCard.setVisibility(View.GONE);
        }

        if (transparentStatusBar(null)) {
            placeholderLayout.setVisibility(View.VISIBLE);
        } else {
            placeholderLayout.setVisibility(View.GONE);
        }
        // The adapter is read once here; checkBlueToothClosed2UI, onScanEnd and the report all use
        // it to check whether Bluetooth is enabled.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        MainUtil.getUserLocks();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, after layout, so getHeight returns a measured value. It pins
        // the curtain to the bottom with a fixed part equal to the title row height plus the
        // converted dp_20 dimension, then closes the curtain.
        mCurtainView.setCurtainGravityAndFixedValue(ICurtainViewBase.CurtainGravity.BOTTOM, mLinearLayoutTitle.getHeight() + ScreenUtil.dip2px(getResources().getDimension(R.dimen.dp_20)));
        mCurtainView.setCurtainStatus(ICurtainViewBase.CurtainStatus.CLOSED);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan state is reset and this activity is registered before startScan runs, so
        // results of the new scan reach onScanEnd here.
        LockScanManager.getInstance().resetStatus();
        LockScanManager.getInstance().setCallback(this);
        startScan();
    }

    @Override
    public void onPause() {
        super.onPause();
        LockScanManager.getInstance().resetBlueLockPub();
        // With the callback cleared, scan and open results that arrive after the pause no longer
        // reach this activity.
        LockScanManager.getInstance().setCallback(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any failure dialogs still showing, so none outlive the activity.
        OpenFailDialog.dismissAll();
    }

    public void initToolbar() {
        // The switch animation shows OpenChoice when the saved flag is true and CloseChoice
        // otherwise, the same mapping the click handler uses.
        isShakeDisabled = cache.getAsBoolean("is_shake_disabled");
        if (isShakeDisabled) {
            AnimatorUtils.loading(this, mAutomaticPrinting, "OpenChoice.json", false);
        } else {
            AnimatorUtils.loading(this, mAutomaticPrinting, "CloseChoice.json", false);
        }

        // Makes the scanning area square, with both sides equal to the display width. The cast
        // requires rlScanning to be laid out inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rlScanning.getLayoutParams();
        lp.width = ScreenUtil.getDisplayWidth();
        lp.height = ScreenUtil.getDisplayWidth();
        rlScanning.setLayoutParams(lp);
        AnimatorUtils.loading(this, corrugatedScanning, "CorrugatedScanning.json", true);
    }


    /**
     * Gates manual rescans in onClick; in onClickPostData it triggers the no_locks tip.
     */
    private boolean userLocksNull() {
        return AppManager.getInstance().hasNoUserLocks();
    }

    @OnClick({
            R.id.title_back, R.id.title_history, R.id.linear_layout, R.id.rl_not_found,
            R.id.rl_scan_to, R.id.automatic_printing, R.id.tv_binding, R.id.tv_common_problems
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_history:
                MobclickManager.doorAccess(EntranceGuardNewActivity.this);
                ActivityManager.startOpenDoorRecordActivity(this);
                break;
            case R.id.linear_layout:
                // Taps are ignored while the curtain is auto-scrolling, so a toggle cannot start
                // in the middle of an animation.
                if (!mCurtainView.isAutoScrolling()) {
                    mCurtainView.toggleStatus();
                }
                break;
            case R.id.rl_not_found:
            case R.id.rl_scan_to:
                // A manual rescan from the not-found or found panel runs only when the user has
                // locks; otherwise a tip explains that there are none.
                if (!userLocksNull()) {
                    startScan();
                } else {
                    Tips.showShort(EntranceGuardNewActivity.this, CustomerApplication.getResString(R.string.no_locks), true);
                }
                break;
            case R.id.automatic_printing:
                // Flips the flag, swaps the switch animation and stores the new value, so
                // initToolbar restores the same state next time.
                if (isShakeDisabled) {
                    AnimatorUtils.loading(this, mAutomaticPrinting, "CloseChoice.json", false);
                    isShakeDisabled = false;
                    cache.put("is_shake_disabled", isShakeDisabled);
                } else {
                    AnimatorUtils.loading(this, mAutomaticPrinting, "OpenChoice.json", false);
                    isShakeDisabled = true;
                    cache.put("is_shake_disabled", isShakeDisabled);
                }
                break;
            case R.id.tv_binding:
                ActivityManager.startBindCardActivity(this);
                break;
            case R.id.tv_common_problems:
                ActivityManager.startCommonProblemsActivity(this);
                break;
            default:
                break;
        }
    }


    /**
     * Hides all four panels, then shows exactly one by priority: Bluetooth off, then scanning,
     * then found, else not found. Example: (true, false, true) shows only rlScanTo, and (false,
     * true, true) shows only rlNotOpen.
     */
    private void scanState(boolean hasBlueTooth, boolean isScan, boolean isFoundTheEntranceGuard) {
        rlNotOpen.setVisibility(View.GONE);
        rlNotFound.setVisibility(View.GONE);
        rlScanTo.setVisibility(View.GONE);
        rlScan.setVisibility(View.GONE);
        if (!hasBlueTooth) {
            rlNotOpen.setVisibility(View.VISIBLE);
        } else if (isScan) {
            rlScan.setVisibility(View.VISIBLE);
        } else if (isFoundTheEntranceGuard) {
            rlScanTo.setVisibility(View.VISIBLE);
        } else {
            rlNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void blueTooth(BlueToothEvent bluetoothStateEvent) {
        // EventBus delivers Bluetooth state posts here.
        refreshBlueUI(bluetoothStateEvent);
    }

    private void refreshBlueUI(BlueToothEvent status) {
        if (status != null) {
            // OFF only redraws the panels. ON stops any running scan, resets the manager and
            // starts a new scan. Any other state is ignored.
            if (status.getState().ordinal() == BlueToothEvent.BluetoothState.OFF.ordinal()) {
                checkBlueToothClosed2UI();
            }
            if (status.getState().ordinal() == BlueToothEvent.BluetoothState.ON.ordinal()) {
                LockScanManager.getInstance().stopScan();
                LockScanManager.getInstance().resetStatus();
                checkBlueToothClosed2UI();
                startScan();
            }
        }
    }

    /**
     * Clears the circle, then shows the not-open panel when Bluetooth is disabled or the scanning
     * panel when it is enabled. It returns true when Bluetooth is disabled, which tells startScan
     * to skip scanning.
     */
    private boolean checkBlueToothClosed2UI() {
        boolean isClosed = true;
        circelayout.removeAllViews();
        if (!bluetoothAdapter.isEnabled()) {
            scanState(bluetoothAdapter.isEnabled(), false, false);
        } else {
            scanState(bluetoothAdapter.isEnabled(), true, false);
            isClosed = false;
        }
        return isClosed;
    }

    /**
     * Collects the user id, phone number, Bluetooth and GPS state, the current space and location,
     * and each user lock's id, name, rssi thresholds and device id. It adds the scan manager's
     * cached and scanned devices, serializes the BugReport with Gson and passes the JSON to
     * postBugContent.
     */
    public void onClickPostData() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        BugReport bugReport = new BugReport();
        String userid = UserManager.getUserId();
        String phoneNum = UserManager.userPhone();
        boolean openBluetooth = bluetoothAdapter.isEnabled();
        List<LocksModel> userLocks = AppManager.getInstance().getUserLocks();
        List<LocksModel> scannedLocks = null;
        List<ReportLeDeivce> reportLeDeivceList = new ArrayList<ReportLeDeivce>();
        if (scannedLocks != null && scannedLocks.size() > 0) {
            for (LocksModel locksModel : scannedLocks) {
                if (locksModel != null && locksModel.leDevice != null) {
                    Integer rssi = locksModel.leDevice.getRssi();
                    List<Integer> rssiList = new ArrayList<Integer>();
                    rssiList.add(rssi);
                    ReportLeDeivce reportLeDeivce = new ReportLeDeivce();
                    reportLeDeivce.setDeviceid(locksModel.leDevice.getDeviceId());
                    reportLeDeivce.setRssi(rssiList);
                    reportLeDeivceList.add(reportLeDeivce);
                }
            }
        }
        SpacesModel currentSpace = CustomerApplication.getCurrentSpace();
        // Only id and name are copied into a new object, so when no space or location is set, the
        // report still carries an empty object rather than null.
        SpacesModel spacesModel = new SpacesModel();
        if (currentSpace != null) {
            spacesModel.id = currentSpace.id;
            spacesModel.name = currentSpace.name;
        }
        LocationModel currentLocation = CustomerApplication.getCurrentLocation();
        LocationModel locationModel = new LocationModel();
        if (currentLocation != null) {
            locationModel.id = currentLocation.id;
            locationModel.name = currentLocation.name;
        }
        List<LocaModelBug> locaModelBugs = new ArrayList<LocaModelBug>();
        if (userLocks != null && userLocks.size() > 0) {
            for (LocksModel locksModel : userLocks) {
                LocaModelBug locaModelBug = new LocaModelBug();
                locaModelBug.id = locksModel.id;
                locaModelBug.name = locksModel.name;
                locaModelBug.rssi = locksModel.rssi;
                locaModelBug.click_rssi = locksModel.click_rssi;
                locaModelBug.android_rssi = locksModel.android_rssi;
                locaModelBug.android_click_rssi = locksModel.android_click_rssi;
                locaModelBug.device_id = locksModel.device_id;
                locaModelBugs.add(locaModelBug);
            }
        }

        bugReport.setScanedDeviceListUnlimited(LockScanManager.getInstance().getCachedReportLedevice());
        bugReport.setScanedDevice(LockScanManager.getInstance().getScannedDevices());
        bugReport.setLocation(locationModel);
        bugReport.setCurrentSpace(spacesModel);
        bugReport.setOpen_bluetooth(openBluetooth);
        bugReport.setPhone_num(phoneNum);
        bugReport.setScan_devices(reportLeDeivceList);
        bugReport.setUser_locks(locaModelBugs);
        bugReport.setUserid(userid);
        bugReport.setSend_email_time(TimeFormattingUtil.getNowDatetime());

        // The GPS flag reflects only the GPS provider, not other location providers.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            bugReport.setGPS(false);
        } else {
            bugReport.setGPS(true);
        }
        // If Gson throws, json stays null, and the empty check in postBugContent then sends
        // nothing.
        String json = null;
        try {
            json = new Gson().toJson(bugReport);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tip is shown when the user has no locks, but the report is still passed on.
        if (userLocksNull()) {
            Tips.showShort(EntranceGuardNewActivity.this, CustomerApplication.getResString(R.string.no_locks), true);
        }

        postBugContent(json);
    }


    /**
     * Sends the JSON as the form field json_data. It does nothing when content is null or empty,
     * or when less than 30 seconds have passed since the last send. Example: after a send at t=0
     * s, a call at t=20 s is dropped silently and a call at t=31 s is sent. lastReportTime is set
     * before the request, so a failed request also starts the 30-second wait.
     */
    private void postBugContent(String content) {

        if (!TextUtils.isEmpty(content)) {
            // at most one report every 30 seconds
            if ((System.currentTimeMillis() - lastReportTime) >= (30 * 1000)) {
                lastReportTime = System.currentTimeMillis();
                showProgressDialog();
                Map<String, String> params = new HashMap<>();

                params.put("json_data", content);
                getTalviliaApi().postBugReport(params).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Both callbacks hide the progress dialog and show a tip; any HTTP status
                        // outside the successful range counts as failure.
                        hideProgressDialog();
                        com.elvishew.xlog.XLog.w("response code: " + response.code());
                        if (response.isSuccessful()) {
                            Tips.showShort(EntranceGuardNewActivity.this, CustomerApplication.getResString(R.string.post_crash_report_result_success), true);
                        } else {
                            Tips.showShort(EntranceGuardNewActivity.this, CustomerApplication.getResString(R.string.post_crash_report_result_failure), true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        hideProgressDialog();
                        com.elvishew.xlog.XLog.w("post message failed: " + t.getMessage());
                        Tips.showShort(EntranceGuardNewActivity.this, CustomerApplication.getResString(R.string.post_crash_report_result_failure), true);

                    }
                });
            }
        }
    }

    /**
     * Rebuilds the circle from scratch. It clears it, sets the radius, passes a random value from
     * 0 to 179 to setChangeCorner, then adds one item for each of the first num locks in list
     * order. Example: with 7 locks the label shows 5 and only the first five are placed.
     */
    private void addEntranceGuard(List<LocksModel> locks) {

        Random random = new Random();
        int i = random.nextInt(180);
        circelayout.removeAllViews();
        circelayout.setRadius(radius);
        circelayout.setChangeCorner(i);
        int num = locks.size();
        if (num > showEntranceGuardMaxNumbe) {
            num = showEntranceGuardMaxNumbe;
        }
        scanToNumbe.setText(Utils.getResourceString(R.string.scan_to_number, num));
        for (int y = 0; y < num; y++) {

            // Inflated with a null parent, so the item is not attached. Its open_state view stays
            // hidden until the item is tapped.
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.entrance_guard_item, null);
            TextView tvEntranceGuardName = (TextView) linearLayout.findViewById(R.id.entrance_guard_name);
            linearLayout.findViewById(R.id.open_state).setVisibility(View.GONE);
            // Declared final so that each item's click listener captures its own lock.
            final LocksModel locksModel = locks.get(y);
            tvEntranceGuardName.setText(locksModel.name);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEntranceGuard(v, locksModel);
                }
            });
            ViewGroup viewGroup = (ViewGroup) linearLayout.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            circelayout.addView(linearLayout);
        }
    }

    /**
     * A scan is started only when Bluetooth is enabled. LockScanException is swallowed, so the
     * scanning panel set by checkBlueToothClosed2UI stays visible.
     */
    private void startScan() {
        boolean isClosed = checkBlueToothClosed2UI();
        if (!isClosed) {
            try {
                LockScanManager.getInstance().startScan();
            } catch (LockScanException e) {
                // scan failures are ignored
            }

        }
    }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanEnd(List<LocksModel> detectedLocks) {

        if (detectedLocks != null && detectedLocks.size() > 0) {
            com.elvishew.xlog.XLog.d("Nearest: " + detectedLocks.get(0).device_id);
            scanState(bluetoothAdapter.isEnabled(), false, true);
            addEntranceGuard(detectedLocks);
        } else {
            scanState(bluetoothAdapter.isEnabled(), false, false);
            com.elvishew.xlog.XLog.w("No locks found");
            if (MainUtil.requireGPSForLockScanning() && !MainUtil.isGPSEnabled()) {
            }
        }
    }

    @Override
    public void onConnectFailed(int errorCode) {

    }

    @Override
    public void onOpeningDevice(LocksModel locksModel) {
    }

    @Override
    public void onDeviceOpen(int code) {
        if (code == 0) {
            // succeed to open lock
            AnimatorUtils.stopAnima(openStateAnimation);
            AnimatorUtils.loading(this, openStateAnimation, "OpenDoorSuccess.json", false);
        } else {
            AnimatorUtils.stopAnima(openStateAnimation);
            openStateAnimation.setVisibility(View.GONE);
            OpenFailDialog.show(EntranceGuardNewActivity.this, code, new OpenFailDialog.ActionListener() {
                @Override
                public void onclick() {
                    openStateText.setText(R.string.open_no_ellipsis);
                    openEntranceGuard(currentView, currentLocksModel);
                }
            });
        }
    }

    @Override
    public void onBindcard(int code) {

    }

    @Override
    public void callBackLedevice(LEDevice device) {

    }

    /**
     * Asks the scan manager to open the lock by its device id, stores the view and lock for a
     * retry, and starts the looping OpenDoor animation in the tapped item. v must be an
     * entrance_guard_item view, because open_state and tx_open_state are looked up inside it.
     */
    public void openEntranceGuard(View v, LocksModel locksModel) {
        LockScanManager.getInstance().openDeviceById(locksModel.device_id, true);
        currentView = v;
        currentLocksModel = locksModel;
        openStateAnimation = (LottieAnimationView) v.findViewById(R.id.open_state);
        openStateText = (TextView) v.findViewById(R.id.tx_open_state);
        openStateText.setText(R.string.open_no_ellipsis);
        openStateAnimation.setVisibility(View.VISIBLE);
        AnimatorUtils.loading(this, openStateAnimation, "OpenDoor.json", true);
    }
}
