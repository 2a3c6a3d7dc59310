package io.talvilia.client.bean;

/**
 * One of the user's locks as written into a BugReport.
 */
public class LocaModelBug {
    public String id;
    public String name;
    public double rssi;
    public double click_rssi;
    public double android_rssi;
    public double android_click_rssi;
    public String device_id;
}
