package io.talvilia.client.model;

import com.dh.bluelock.object.LEDevice;

import java.io.Serializable;
import java.util.Date;

/**
 * A door lock the user may open, with its signal thresholds; leDevice and reading are set on the
 * phone while scanning.
 */
public class LocksModel implements Serializable {
    public String id;
    public String name;
    public String device_id;
    public String device_password;
    public double rssi;
    public double click_rssi;
    public double android_rssi;
    public double android_click_rssi;
    public boolean networking;
    public boolean is_gate;
    public Date end_at;
    public LEDevice leDevice;
    public LockReading reading;

    public Date getEnd_at() {
        return end_at;
    }
}
