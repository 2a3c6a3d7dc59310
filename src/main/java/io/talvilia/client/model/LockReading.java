package io.talvilia.client.model;

import java.io.Serializable;

/**
 * One signal reading of a lock seen while scanning.
 */
public class LockReading implements Serializable {
    public String deviceId;
    public String deviceName;
    public double rssi;
    public long timestamp;
}
