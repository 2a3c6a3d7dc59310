/*
 * Report record for one scanned Bluetooth device, filled in through setters. Only rssi, time and
 * userLock have getters, so just those can be read back from an instance. The remaining fields
 * hold the device's identity, the matched lock's id and name, and four rssi thresholds for Android
 * and iOS.
 */
package io.talvilia.client.bean;

import java.util.List;

/**
 * One scanned Bluetooth device as written into a BugReport: its latest rssi values and times, and
 * the matching user lock, if any.
 */
public class ReportLeDeivce {
    private String deviceid;
    private String deviceAddr;
    private String deviceName;
    /**
     * setRssi and setTime keep the caller's list objects instead of copies, so later changes to
     * those lists show through here.
     */
    private List<Integer> rssi;
    private List<String> time;
    /**
     * False until setUserLock is called; lockId and lockName stay null unless they are set.
     */
    private boolean userLock;
    private String lockId;
    private String lockName;
    /**
     * Each of the four thresholds stays 0.0 when its setter is never called.
     */
    private double androidRssi;
    private double androidClickRssi;
    private double iosRssi;
    private double iosClickRssi;

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public List<Integer> getRssi() {
        return rssi;
    }

    public void setRssi(List<Integer> rssi) {
        this.rssi = rssi;
    }

    public List<String> getTime() {
        return time;
    }

    public void setTime(List<String> time) {
        this.time = time;
    }

    public boolean isUserLock() {
        return userLock;
    }

    public void setUserLock(boolean userLock) {
        this.userLock = userLock;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setAndroidRssi(double androidRssi) {
        this.androidRssi = androidRssi;
    }

    public void setAndroidClickRssi(double androidClickRssi) {
        this.androidClickRssi = androidClickRssi;
    }

    public void setIosRssi(double iosRssi) {
        this.iosRssi = iosRssi;
    }

    public void setIosClickRssi(double iosClickRssi) {
        this.iosClickRssi = iosClickRssi;
    }
}
