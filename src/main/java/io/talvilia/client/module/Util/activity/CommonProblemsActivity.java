/*
 * Shows help text for common problems. A tap on the post-data view builds a diagnostic report and
 * sends it. The report holds the user id and phone, Bluetooth and GPS state, the current space and
 * location, the user's locks with their RSSI settings, the scanned-device lists from
 * LockScanManager, and a timestamp. postlockData gathers these values and serialises them with
 * Gson. postBugContent then posts the JSON as the form field "json_data". It shows a progress
 * dialog that both Retrofit callbacks hide, and lastReportTime limits sending to once every 30
 * seconds.
 */
package io.talvilia.client.module.Util.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.BugReport;
import io.talvilia.client.bean.LocaModelBug;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.bean.ReportLeDeivce;
import io.talvilia.client.manager.AppManager;
import io.talvilia.client.manager.LockScanManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.TimeFormattingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonProblemsActivity extends BaseCompatActivity {

    @BindView(R.id.tv_probilems)
    TextView tvProbilems;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    /**
     * Milliseconds since the epoch of the last request that was actually sent. It is per instance,
     * so a new activity instance starts again from 0.
     */
    private long lastReportTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problems);
        // Binding must follow setContentView so the views exist. The bound toolbar is then passed
        // to initTitleAndBack.
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        TextUtilTalvilia.setText(tvProbilems, CustomerApplication.getResString(R.string.common_problems_content));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tv_post_data)
    public void onClickPostData() {
        postlockData();
    }

    /**
     * Reads every value at the moment of the tap and copies it into new report beans, so the
     * report is a snapshot of state at call time.
     */
    public void postlockData() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        BugReport bugReportReq = new BugReport();
        String userid = UserManager.getUserId();
        String phone_num = UserManager.userPhone();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isOpen = mBluetoothAdapter.isEnabled();
        List<LocksModel> userLocks = AppManager.getInstance().getLocks();


        List<ReportLeDeivce> scan_devices = new ArrayList<>();

        List<Map<String, Double>> scanedDevice = null;
        List<LocksModel> scanedDeviceListUnlimited = null;
        if (scanedDevice != null && scanedDevice.size() > 0) {
            for (LocksModel scanedDeviceunLimited : scanedDeviceListUnlimited) {
                LocksModel locksModel = scanedDeviceunLimited;
                if (locksModel != null && locksModel.leDevice != null) {
                    Integer deviceRssi = locksModel.leDevice.getRssi();
                    List<Integer> rssi = new ArrayList<Integer>();
                    rssi.add(deviceRssi);
                    ReportLeDeivce scanLeDevice = new ReportLeDeivce();
                    scanLeDevice.setDeviceid(locksModel.leDevice.getDeviceId());
                    scanLeDevice.setRssi(rssi);
                    scan_devices.add(scanLeDevice);
                }
            }
        }

        SpacesModel spacesModel = CustomerApplication.getCurrentSpace();
        // Only id and name are copied into a fresh model. With no current space, the report
        // carries an empty SpacesModel rather than null.
        SpacesModel spaceModel = new SpacesModel();
        if (spacesModel != null) {
            spaceModel.id = spacesModel.id;
            spaceModel.name = spacesModel.name;
        }

        LocationModel currentLocation = CustomerApplication.getCurrentLocation();
        // Same as for the space: without a current location the report holds an empty
        // LocationModel with only id and name ever filled.
        LocationModel location = new LocationModel();
        if (currentLocation != null) {
            location.id = currentLocation.id;
            location.name = currentLocation.name;
        }
        List<LocaModelBug> user_locks = new ArrayList<>();

        // Each lock becomes a LocaModelBug carrying id, name, the four RSSI fields and device_id.
        // A null or empty lock list leaves user_locks empty.
        if (userLocks != null && userLocks.size() > 0) {
            for (LocksModel locksLocksBeans : userLocks) {
                LocaModelBug locksModelBug = new LocaModelBug();
                locksModelBug.id = locksLocksBeans.id;
                locksModelBug.name = locksLocksBeans.name;
                locksModelBug.rssi = locksLocksBeans.rssi;
                locksModelBug.click_rssi = locksLocksBeans.click_rssi;
                locksModelBug.android_rssi = locksLocksBeans.android_rssi;
                locksModelBug.android_click_rssi = locksLocksBeans.android_click_rssi;
                locksModelBug.device_id = locksLocksBeans.device_id;
                user_locks.add(locksModelBug);
            }
        }

        // Both scanned-device lists are read from LockScanManager at the moment the report is built.
        bugReportReq.setScanedDeviceListUnlimited(LockScanManager.getInstance().getCachedReportLedevice());
        bugReportReq.setScanedDevice(LockScanManager.getInstance().getScannedDevices());
        bugReportReq.setLocation(location);
        bugReportReq.setCurrentSpace(spaceModel);
        bugReportReq.setOpen_bluetooth(isOpen);
        bugReportReq.setPhone_num(phone_num);
        bugReportReq.setScan_devices(scan_devices);
        bugReportReq.setUser_locks(user_locks);
        bugReportReq.setUserid(userid);
        bugReportReq.setSend_email_time(TimeFormattingUtil.getNowDatetime());
        // The GPS provider is checked when the report is built, and the flag below mirrors the
        // result: enabled gives true, disabled gives false.
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (!gps) {
            bugReportReq.setGPS(false);
        } else {
            bugReportReq.setGPS(true);
        }

        // If Gson throws, jsonData stays null. postBugContent then returns at its empty check, so
        // nothing is sent and no dialog appears.
        String jsonData = null;
        try {
            jsonData = new Gson().toJson(bugReportReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        postBugContent(jsonData);
    }

    /**
     * Checks first for an empty payload, then the 30-second spacing, and only then shows the
     * dialog and sends. A rejected call has no visible effect.
     */
    private void postBugContent(String jsonData) {
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        // at most one report every 30 seconds
        long spacingTime = 1000 * 30;
        // Example: a tap 20000 ms after the last accepted send is dropped; one at 30000 ms or
        // later goes through. Because lastReportTime starts at 0, the first tap always passes.
        if ((System.currentTimeMillis() - lastReportTime) < spacingTime) {
            return;
        }
        // The time is recorded before the request goes out. A request that fails therefore still
        // blocks another send for 30 seconds.
        lastReportTime = System.currentTimeMillis();
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("json_data", jsonData);
        // enqueue runs the request asynchronously, and the result arrives in one of the two
        // callbacks below.
        getTalviliaApi().postBugReport(params)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Every answer hides the progress dialog; one other than HTTP 200 is
                        // shown as an error.
                        hideProgressDialog();
                        if (response.code() != 200) {
                            ErrorUtil.handleError(CommonProblemsActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                        // Network or conversion failures land here. The dialog is hidden first,
                        // then the throwable goes to ErrorUtil.
                        hideProgressDialog();
                        ErrorUtil.handleError(CommonProblemsActivity.this, throwable);
                    }
                });
    }
}
