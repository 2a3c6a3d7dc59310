/*
 * Collects the user, the phone's Bluetooth and GPS flags, the current space and location, the
 * user's locks and the scanned Bluetooth devices into one object. Fields are filled through
 * setters only and have no getters, so the data leaves only by serializing the fields. If it is
 * serialized by reflection, as Gson does, each field name becomes a JSON key, so renaming one
 * changes the report.
 */
package io.talvilia.client.bean;

import java.util.List;
import java.util.Map;

import io.talvilia.client.model.SpacesModel;

/**
 * Door diagnostics sent as JSON in the "json_data" field of POST lock_events/bug_report.
 */
public class BugReport {
    private String userid;
    private String phone_num;
    private boolean open_bluetooth;
    private boolean GPS;
    private SpacesModel currentSpace;
    private LocationModel location;
    private List<LocaModelBug> user_locks;
    private List<ReportLeDeivce> scan_devices;
    /**
     * Unlike the other two device lists, entries here are plain maps from string keys to numbers.
     */
    private List<Map<String, Double>> scanedDevice;
    private List<ReportLeDeivce> scanedDeviceListUnlimited;
    /**
     * Kept as a String, so its format is whatever the caller passes in.
     */
    private String send_email_time;

    /**
     * Each setter stores the reference it is given; lists passed in are not copied, so later
     * changes to them show up in the report.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setOpen_bluetooth(boolean open_bluetooth) {
        this.open_bluetooth = open_bluetooth;
    }

    public void setGPS(boolean GPS) {
        this.GPS = GPS;
    }

    public void setCurrentSpace(SpacesModel currentSpace) {
        this.currentSpace = currentSpace;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    public void setUser_locks(List<LocaModelBug> user_locks) {
        this.user_locks = user_locks;
    }

    public void setScan_devices(List<ReportLeDeivce> scan_devices) {
        this.scan_devices = scan_devices;
    }

    public void setScanedDevice(List<Map<String, Double>> scanedDevice) {
        this.scanedDevice = scanedDevice;
    }

    public void setScanedDeviceListUnlimited(List<ReportLeDeivce> scanedDeviceListUnlimited) {
        this.scanedDeviceListUnlimited = scanedDeviceListUnlimited;
    }

    public void setSend_email_time(String send_email_time) {
        this.send_email_time = send_email_time;
    }
}
