/*
 * Singleton that runs one Bluetooth scan-then-open cycle through the lock library and reports
 * progress to a single LockScanManagerCallback. startScan clears the per-scan maps and starts a
 * timed library scan. Scan results are stored by device id in three forms: readings, unique
 * devices, and capped report records. When the scan ends, readings are reduced to one median rssi
 * per id, sorted strongest first, and matched against the user's locks for onScanEnd.
 * openDeviceById then tries that id's devices in order, and each library connect or open failure
 * moves on to the next device until one opens or the list runs out.
 */
package io.talvilia.client.manager;

import android.text.TextUtils;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.elvishew.xlog.XLog;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.ReportLeDeivce;
import io.talvilia.client.model.LockReading;
import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.AppUtils;
import io.talvilia.client.util.MixPanel.MixPanelUtil;
import io.talvilia.client.util.PasswordUtils;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.util.activityUtil.MainUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Call setCallback before startScan to receive events. openDeviceById reads devicesMap, which only
 * the most recent scan fills, so it must follow a scan.
 */
public class LockScanManager {
    /**
     * Scan length in milliseconds, chosen per scan by totalScanCount modulo 6. Successive scans
     * grow from 1200 ms to 8000 ms and then wrap back to the start.
     */
    private static final int[] ScanDurations = new int[] {1200, 1500, 2000, 3000, 5000, 8000};
    /**
     * Longer variant used when isSlowDevice matches, indexed the same way, so the first scan lasts
     * 2500 ms.
     */
    private static final int[] SlowDeviceScanDurations = new int[] {2500, 3000, 3500, 4000, 5000, 8000};

    /**
     * Created lazily by getInstance; every caller shares all the state below.
     */
    private static LockScanManager instance = null;

    /**
     * Scanning is set by startScan. Opening is set only by a first-time openDeviceById call.
     * Inactive is restored by stopScan, resetStatus and the library end/open callbacks.
     */
    public enum Status {
        Inactive,
        Scanning,
        Opening
    }

    private Status status;
    private BlueLockPub blueLockPub;
    /**
     * Set on the first non-null scanned device. Nothing in this class sets it back to false, not
     * even startScan.
     */
    private boolean scanedDevice;
    public boolean isScanedDevice() {
        return scanedDevice;
    }

    /**
     * Number of scans started since the last resetStatus; it selects the next scan duration.
     */
    private int totalScanCount;
    private boolean isSlowDevice;
    /**
     * Caches the brand and model check so it runs once per instance.
     */
    private boolean isSlowDeviceChecked;
    /**
     * Wall-clock millis when the latest scan was started, not when it ended.
     */
    private long lastScanTime;
    private LockScanManagerCallback callback;

    /**
     * Per device id, every successful reading of the current scan, newest first; medians are taken
     * from these lists.
     */
    private Map<String, List<LockReading>> readingsMap = new HashMap<>();
    /**
     * Per device id, the distinct LEDevice entries (unique by address) in the order first seen.
     * openDeviceById tries them in this order.
     */
    private Map<String, List<LEDevice>> devicesMap = new HashMap<>();
    /**
     * Device id, then device address, then a report record holding the last 10 rssi values and
     * times; cleared at each scan start.
     */
    private Map<String, Map<String, ReportLeDeivce>> reportLeDeivceMap = new HashMap<String, Map<String, ReportLeDeivce>>();
    /**
     * Position in the id's devicesMap list currently being tried; advanced after each failure.
     */
    private int currentOpeningDeviceIndex;
    private String currentOpeningDeviceId;
    /**
     * Last result code from the library, or -99 when a scanned id matched no user lock. Reported
     * through onDeviceOpen once the list runs out.
     */
    private int currentOpeningDeviceResult;
    /**
     * devicesCount counts unique addresses added this scan. readingsCount is set at scan end to
     * the number of distinct ids.
     */
    private int readingsCount, devicesCount;
    /**
     * The device handed to oneKeyOpenDevice; it is disconnected and cleared once the open result
     * arrives.
     */
    private LEDevice currentOpeningDevice;

    public static LockScanManager getInstance() {
        if (instance == null) {
            synchronized (LockScanManager.class) {
                if (instance == null) {
                    instance = new LockScanManager();
                }
            }
        }

        return instance;
    }

    public void setCallback(final LockScanManagerCallback callback) {
        this.callback = callback;
    }

    public BlueLockPub getBlueLockPub(){
        return blueLockPub;
    }

    public void resetStatus() {
        status = Status.Inactive;
        // Also restarts the duration sequence at its first entry.
        totalScanCount = 0;
    }

    public void resetBlueLockPub(){
        // Dropping the reference makes the next startScan run the library initialisation again.
        if(blueLockPub!=null){
            blueLockPub = null;
        }
    }

    public void startScan() throws LockScanException {
        if (blueLockPub == null) {
            blueLockPub = BlueLockPub.bleLockInit(CustomerApplication.getContext());
            // A null from bleLockInit or a non-zero bleInit code aborts with a localized Bluetooth
            // failure message.
            if (blueLockPub == null) {
                XLog.e("blelock init failed.");
                throw new LockScanException(CustomerApplication.getResString(R.string.bluetooth_open_failure));
            }

            int nResult = blueLockPub.bleInit(CustomerApplication.getContext());
            if (nResult != 0) {
                XLog.e("bleInit failed: " + nResult);
                throw new LockScanException(CustomerApplication.getResString(R.string.bluetooth_open_failure));
            }


            // Routes library events to the inner class, which updates this singleton's fields.
            blueLockPub.setResultCallBack(new BlueLockPubCallBack());
        }

        // A second call while scanning is only logged, so the running scan and its maps are left
        // intact.
        if (status != Status.Scanning) {
            XLog.i("Start scanning");
            MainUtil.getUserLocks();
            if (callback != null) {
                callback.onScanStart();
            }
            // Everything from the previous scan is dropped here, so a finished scan's results stay
            // readable only until the next startScan.
            clearReportMap();
            readingsMap.clear();
            devicesMap.clear();
            readingsCount = 0;
            devicesCount = 0;
            status = Status.Scanning;

            // The duration is chosen before totalScanCount is incremented, so the first scan after
            // a reset uses index 0.
            int duration = getScanDuration();
            blueLockPub.scanDevice(duration);
            lastScanTime = System.currentTimeMillis();
            totalScanCount++;

            MixPanelUtil.getInstance().trackStartScan();
        } else {
            XLog.w("Already scanning, ignored");
        }
    }

    /**
     * Example: totalScanCount 7 gives index 7 % 6 = 1, which is 1500 ms normally or 3000 ms on a
     * slow device.
     */
    private int getScanDuration() {
        return isSlowDevice() ?
                SlowDeviceScanDurations[totalScanCount % ScanDurations.length] :
                ScanDurations[totalScanCount % ScanDurations.length];
    }

    private long lastReportTime = 0;

    /**
     * Only one exact pair counts as slow: the brand compared case-insensitively and the model
     * compared case-sensitively.
     */
    private boolean isSlowDevice() {
        if (isSlowDeviceChecked) {
            return isSlowDevice;
        } else {
            isSlowDeviceChecked = true;
            String brand = AppUtils.getDeviceBrand();
            String model = AppUtils.getSystemModel();

            isSlowDevice = brand.equalsIgnoreCase("Xiaomi") && model.equals("MI 4W");

            return isSlowDevice;
        }
    }

    public long getLastScanTime() {
        return lastScanTime;
    }

    public void stopScan() {
        // Only an active scan is stopped. Results reach the listener only through
        // scanDeviceEndCallBack.
        if (status == Status.Scanning) {
            XLog.i("Stop scanning");
            status = Status.Inactive;
            blueLockPub.stopScanDevice();
        } else {
            XLog.i("Ignore stop scanning, current status = " + status);
        }
    }

    /**
     * Tries the device at currentOpeningDeviceIndex for the id. A true flag starts over at index
     * 0; retries from the callbacks pass false after advancing the index.
     */
    public void openDeviceById(String deviceId, boolean isFirstTimeCall) {
        currentOpeningDeviceId = deviceId;
        List<LEDevice> devices = devicesMap.get(deviceId);

        if (isFirstTimeCall) {
            status = Status.Opening;
            currentOpeningDeviceIndex = 0;
            currentOpeningDevice = null;
        }

        // The attempt ends with the last recorded result once the index passes the end or the id
        // was not seen in the last scan. Example: two devices that both fail with -3 end with
        // onDeviceOpen(-3) when the index reaches 2.
        if (devices != null && devices.size() > 0 && currentOpeningDeviceIndex < devices.size()) {
            LEDevice leDevice = devices.get(currentOpeningDeviceIndex);
            openDevice(leDevice);
        } else {
            status = Status.Inactive;
            if (callback != null) {
                callback.onDeviceOpen(currentOpeningDeviceResult);
            }

            MixPanelUtil.getInstance().trackEndOpenLock(currentOpeningDeviceResult);
        }
    }

    private int lastReportResult = -1;
    /**
     * Drops a report whose result equals the previous one if the last sent report was under 30
     * seconds ago. Example: 0 sent at 0 s, 0 at 10 s dropped, failure at 12 s sent.
     * lastReportResult is updated even when deviceid is empty.
     */
    private void postLockReport(String deviceid,int result,String temp_password){
        if(!TextUtils.isEmpty(deviceid)){
            if (System.currentTimeMillis() - lastReportTime < 30000 && lastReportResult == result) {
                return;
            }
            // The time is stamped before the lock lookup, so an id with no matching lock still
            // starts the 30-second window.
            lastReportTime = System.currentTimeMillis();
            LocksModel lock = LockManager.getInstance().getLockById(deviceid);
            if(lock!=null){
                // The record carries the lock's own id, not the Bluetooth device id.
                MainUtil.sendOpenRecord(lock.id,result,temp_password);
            }
        }
        lastReportResult = result;
    }

    /**
     * Takes credentials from the user's lock with the same device id; the stored password is
     * decrypted just before the library call.
     */
    private void openDevice(LEDevice device) {
        LocksModel lock = getLockById(device.getDeviceId());
        if (lock != null) {
            XLog.d("Opening device: " + lock.device_id + " name: " + device.getDeviceName());
            String password = PasswordUtils.decryptPassword(lock.device_password);
            blueLockPub.oneKeyOpenDevice(device, lock.device_id, password);
            // Remembered so that openCloseDeviceCallBack can disconnect it.
            currentOpeningDevice = device;

            if (callback != null) {
                callback.onOpeningDevice(lock);
            }
        } else {
            XLog.w("Ignore opening because lock not found in scan results");
            // The index moves on and the next device is tried at once through a recursive call.
            currentOpeningDeviceResult = -99;
            currentOpeningDeviceIndex += 1;
            openDeviceById(currentOpeningDeviceId, false);
        }
    }

    /**
     * Linear search of the signed-in user's locks by device_id; returns null when none matches.
     */
    private LocksModel getLockById(String deviceId) {
        for (LocksModel lock : UserManager.getUserObject().locks) {
            if (lock.device_id.equals(deviceId)) {
                return lock;
            }
        }

        return null;
    }

    /**
     * Library callbacks; each one reads or writes the enclosing manager's fields.
     */
    private class BlueLockPubCallBack extends BlueLockPubCallBackBase {
        @Override
        public void scanDeviceCallBack(LEDevice leDevice, int nResult, int rssi)
        {
            // The listener gets every callback's device, including null or failed ones, before any
            // filtering.
            if (callback != null) {
                callback.callBackLedevice(leDevice);
            }
            // The report cache is updated for any non-null device, whatever nResult is.
            scanCacheUnlimite(leDevice);
            if (leDevice != null && !scanedDevice) {
                scanedDevice = true;
            }
            // Only a zero result yields a reading and a devicesMap entry.
            if (nResult == 0) {
                LockReading reading = new LockReading();
                reading.deviceId = leDevice.getDeviceId();
                reading.deviceName = leDevice.getDeviceName();
                reading.rssi = rssi;
                reading.timestamp = System.currentTimeMillis();

                if (readingsMap.get(reading.deviceId) == null) {
                    readingsMap.put(reading.deviceId, new ArrayList<LockReading>());
                }

                List<LockReading> readings = readingsMap.get(reading.deviceId);
                // Prepending keeps the newest reading at index 0, which getSortedReadings uses for
                // the device name.
                readings.add(0, reading);
                addDeviceMap(reading.deviceId, leDevice);

                XLog.i("Scan callback: " + reading);
            } else {
                XLog.e("Scan callback FAILED: " + nResult);
            }
        }

        @Override
        public void scanDeviceEndCallBack(int nResult)
        {
            XLog.i("Scan Device End: " + nResult);
            // Status goes inactive even with no listener; the sorting and tracking below are
            // skipped in that case.
            status = Status.Inactive;

            if (callback != null) {
                List<LockReading> readings = getSortedReadings();
                List<LocksModel> locks = getSortedLocks(readings);
                // Becomes the number of distinct ids, since getSortedReadings returns one entry
                // per id.
                readingsCount = readings == null ? 0 : readings.size();
                MixPanelUtil.getInstance().trackEndScan(readingsCount, devicesCount, locks.size(), nResult);
                callback.onScanEnd(locks);
            }
        }

        @Override
        public void connectDeviceCallBack(int nResult, int nConnectstaus)
        {
            // A negative result counts as a failed device. The next device is tried before
            // onConnectFailed is delivered, so the listener may first see onOpeningDevice for the
            // next device, or the final onDeviceOpen.
            if (nResult < 0) {
                XLog.e("Connect Device End: " + nResult + " status: " + nConnectstaus);
                currentOpeningDeviceResult = nResult;
                currentOpeningDeviceIndex += 1;
                openDeviceById(currentOpeningDeviceId, false);
                if (callback != null) {
                    callback.onConnectFailed(nResult);
                }
            } else {
                XLog.i("Connect Device End: " + nResult + " status: " + nConnectstaus);
            }
        }

        @Override
        public void disconnectDeviceCallBack(int nResult, int nDisconnectstaus)
        {
            if (nResult < 0) {
                XLog.e("Disconnect Device End: " + nResult);
            } else {
                XLog.i("Disconnect Device End: " + nResult);
            }
        }

        @Override
        public void connectingDeviceCallBack(int nResult)
        {
            XLog.i("connectingDeviceCallBack: " + nResult);
        }

        @Override
        public void addPaswdAndCardKeyCallBack(int nResult)
        {
            // Base handling runs first, then the result is forwarded as onBindcard.
            super.addPaswdAndCardKeyCallBack(nResult);

            if (callback != null) {
                callback.onBindcard(nResult);
            }
        }

        @Override
        public void openCloseDeviceCallBack(int nResult, int nPower, String... cardKeyOrPasswd)
        {
            status = Status.Inactive;
            MixPanelUtil.getInstance().trackOpenLockDevice(nResult);
            if (nResult != 0) {
                XLog.e("Open Device Failed: " + nResult);
            } else {
               XLog.i("Open Device Succeeded: " + nResult);
            }

            // Stored before the branch so that, when retries run out, openDeviceById reports this
            // last failure.
            currentOpeningDeviceResult = nResult;

            // The connection is released after every open attempt, whether it succeeded or failed.
            if (currentOpeningDevice != null) {
                blueLockPub.disconnectDevice(currentOpeningDevice);
                currentOpeningDevice = null;
            }

            // Only a zero result ends the attempt here, with onDeviceOpen(0) sent directly.
            if (nResult == 0) {
                postLockReport(currentOpeningDeviceId,nResult,"");
                if (callback != null) {
                    callback.onDeviceOpen(nResult);
                }
            } else {
                // try again using next possible device
                currentOpeningDeviceIndex += 1;
                openDeviceById(currentOpeningDeviceId, false);
            }
            // Failures are reported only once the index has moved past 1. A success already
            // reported above is dropped here by the 30-second same-result rule in postLockReport.
            if(currentOpeningDeviceIndex>1){
                // Example: a failure on the first device moves the index to 1 and is not reported;
                // a failure on the second moves it to 2 and is reported.
                postLockReport(currentOpeningDeviceId,nResult,"");
            }
        }
    }

    /**
     * Keeps one LEDevice per address under each id. A repeated address is ignored, leaving the
     * earliest instance in place and devicesCount unchanged.
     */
    private void addDeviceMap(String deviceId, LEDevice device){
        List<LEDevice> devices = devicesMap.get(deviceId);
        if (devices == null){
            devices = new ArrayList<>();
            devicesMap.put(deviceId, devices);
        }

        boolean contains = false;
        for (LEDevice d : devices) {
            if (d.getDeviceAddr().equals(device.getDeviceAddr())) {
                contains = true;
            }
        }

        if (!contains) {
            devicesCount++;
            devices.add(device);
        }
    }

    /**
     * Returns the first device for the id whose name is "one" ignoring case, or null. The id must
     * be a key of devicesMap from the current scan.
     */
    public LEDevice getLockMainLEDevice(String deviceId){
        List<LEDevice> list = devicesMap.get(deviceId);
        LEDevice mainledevice = null;
        for(LEDevice ledevice:list){
            if(ledevice.getDeviceName().equalsIgnoreCase("one")){
                mainledevice = ledevice;
                break;
            }
        }

        return mainledevice;
    }

    /**
     * Keeps the strongest-first order of readings. Each device id is added at most once, and a
     * lock qualifies only if its android_click_rssi is at most the median. Example: threshold -70
     * admits -65 but not -75. A lock that fails the threshold does not block a later lock with the
     * same id. With no user signed in, no lock qualifies.
     */
    private ArrayList<LocksModel> getSortedLocks(List<LockReading> readings) {
        UserModelInIf user = UserManager.getUserObject();
        List<LocksModel> list = user != null ? user.locks : new ArrayList<LocksModel>();
        ArrayList<LocksModel> sortedLocks = new ArrayList<>();
        HashMap<String, String> foundLockIds = new HashMap<>();

        for (LockReading reading : readings) {
            String readingDeviceId = reading.deviceId;
            for (LocksModel lock : list) {
                String lockDeviceId = lock.device_id;
                if (readingDeviceId.equals(lockDeviceId) && foundLockIds.get(readingDeviceId) == null) {
                    if (lock.android_click_rssi <= reading.rssi) {
                        // The median reading is written onto the user model's own lock object,
                        // replacing any earlier one.
                        lock.reading = reading;
                        sortedLocks.add(lock);
                        foundLockIds.put(readingDeviceId, readingDeviceId);
                    } else {
                        XLog.i("Has lock permissions but rssi is too small: " + lockDeviceId + " rssi: " + lock.android_click_rssi + " real: " + reading.rssi);
                    }
                }
            }
        }

        XLog.i("Filtered locks: " + sortedLocks.size() + "\n\t" + sortedLocks + "\n");

        return sortedLocks;
    }

    /**
     * Builds a fresh summary reading per device id, with the median as its rssi; its timestamp is
     * not set here.
     */
    private ArrayList<LockReading> getSortedReadings() {
        ArrayList<LockReading> readings = new ArrayList<>();

        for (Map.Entry<String, List<LockReading>> entry : readingsMap.entrySet()) {
            String deviceId = entry.getKey();
            List<LockReading> deviceReadings = entry.getValue();
            double medianRssi = getMedianRssi(deviceReadings);

            LockReading reading = new LockReading();
            reading.deviceId = deviceId;
            reading.rssi = medianRssi;
            if (deviceReadings.size() > 0) {
                // The name comes from the newest reading.
                reading.deviceName = deviceReadings.get(0).deviceName;
            }
            readings.add(reading);
        }

        // sort by descending rssi
        Collections.sort(readings, new Comparator<LockReading>() {
            @Override
            public int compare(LockReading lhs, LockReading rhs) {
                double medianRssi1 = lhs.rssi;
                double medianRssi2 = rhs.rssi;

                return medianRssi1 > medianRssi2 ? -1 : (medianRssi1 == medianRssi2 ? 0 : 1);
            }
        });

        return readings;
    }

    /**
     * Sorts a copy ascending and takes index size/2. Example: -80, -60, -70 sorts to -80, -70, -60
     * and gives -70. For four values -80, -75, -65, -60 it picks index 2, -65, the upper middle
     * value. Empty input gives 0.
     */
    private double getMedianRssi(List<LockReading> readings) {
        ArrayList<LockReading> sortedReadings = new ArrayList<>(readings);
        if (sortedReadings.size() == 0) {
            return 0;
        } else {
            Collections.sort(sortedReadings, new Comparator<LockReading>() {
                @Override
                public int compare(LockReading lhs, LockReading rhs) {
                    return lhs.rssi > rhs.rssi ? 1 : (lhs.rssi == rhs.rssi ? 0 : -1);
                }
            });
            int size = sortedReadings.size();
            int middle = size / 2;
            return sortedReadings.get(middle).rssi;
        }
    }

    /**
     * Maintains the per-address record returned by getCachedReportLedevice; it is the only
     * per-scan structure that also keeps times.
     */
    private void scanCacheUnlimite(LEDevice leDevice){
        if (leDevice != null){
            Map<String, ReportLeDeivce> DeviceAddreReportMap = reportLeDeivceMap.get(leDevice.getDeviceId());
            if (DeviceAddreReportMap == null){
                DeviceAddreReportMap = new HashMap<String, ReportLeDeivce>();
                reportLeDeivceMap.put(leDevice.getDeviceId(), DeviceAddreReportMap);
            }
            ReportLeDeivce reportLeDeivce = DeviceAddreReportMap.get(leDevice.getDeviceAddr());
            if (reportLeDeivce == null){
                reportLeDeivce = new ReportLeDeivce();
                DeviceAddreReportMap.put(leDevice.getDeviceAddr(), reportLeDeivce);
            }
            // keep the 10 newest rssi values, newest first
            List<Integer> RSSIList = reportLeDeivce.getRssi();
            if (RSSIList == null){
                RSSIList = new ArrayList<Integer>();
                reportLeDeivce.setRssi(RSSIList);
            }
            RSSIList.add(0, leDevice.getRssi());
            // Example: the 11th value is prepended, then index 10, the oldest, is removed.
            if (RSSIList.size() > 10){
                RSSIList.remove(RSSIList.size() - 1);
            }
            List<String> timeList = reportLeDeivce.getTime();
            if (timeList == null){
                timeList = new ArrayList<String>();
                reportLeDeivce.setTime(timeList);
            }
            // Times are capped the same way, so they stay aligned index by index with the rssi
            // list.
            timeList.add(0, TimeFormattingUtil.getNowDatetime());
            if (timeList.size() > 10){
                timeList.remove(timeList.size() - 1);
            }

            reportLeDeivce.setDeviceAddr(leDevice.getDeviceAddr());
            reportLeDeivce.setDeviceName(leDevice.getDeviceName());
            reportLeDeivce.setDeviceid(leDevice.getDeviceId());

            // User-lock details are looked up until a match is found and then kept. A device that
            // is not a user lock is looked up again on every callback.
            if (!reportLeDeivce.isUserLock()){
                LocksModel lock = LockManager.getInstance().getLockById(leDevice.getDeviceId());
                reportLeDeivce.setUserLock(lock != null?true:false);
                if (lock != null){
                    reportLeDeivce.setLockId(lock.id);
                    reportLeDeivce.setLockName(lock.name);
                    reportLeDeivce.setAndroidRssi(lock.android_rssi);
                    reportLeDeivce.setAndroidClickRssi(lock.android_click_rssi);
                    reportLeDeivce.setIosRssi(lock.rssi);
                    reportLeDeivce.setIosClickRssi(lock.click_rssi);
                }
            }
        }
    }

    /**
     * The current scan's devices as one {device id: median rssi} map each, strongest first, for
     * bug reports.
     */
    public List<Map<String, Double>> getScannedDevices() {
        List<Map<String, Double>> devices = new ArrayList<>();
        for (LockReading reading : getSortedReadings()) {
            Map<String, Double> device = new HashMap<>();
            device.put(reading.deviceId, reading.rssi);
            devices.add(device);
        }
        return devices;
    }

    /**
     * Flattens the cache into one list, skipping empty device ids and null records. The order
     * follows HashMap iteration, so it is unspecified.
     */
    public List<ReportLeDeivce> getCachedReportLedevice(){
        List<ReportLeDeivce> reportLeDeivceList = new ArrayList<>();
        if (reportLeDeivceMap != null && reportLeDeivceMap.size() > 0){
            Set<String> reportSet = reportLeDeivceMap.keySet();
            if (reportSet != null && reportSet.size() > 0){
                for (String deviceid:reportSet) {
                    if (!TextUtils.isEmpty(deviceid)){
                        Map<String, ReportLeDeivce> reportLedevice = reportLeDeivceMap.get(deviceid);
                        if (reportLedevice != null){
                            Set<String> deviceAddrSet = reportLedevice.keySet();
                            if (deviceAddrSet != null && deviceAddrSet.size() > 0){
                                for (String deviceAddr : deviceAddrSet) {
                                    ReportLeDeivce report = reportLedevice.get(deviceAddr);
                                    if (report != null){
                                        reportLeDeivceList.add(report);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return reportLeDeivceList;
    }

    private void clearReportMap(){
        if (reportLeDeivceMap != null){
            reportLeDeivceMap.clear();
        }
    }
}
