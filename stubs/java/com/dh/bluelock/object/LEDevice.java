// Stand-in for the DH Bluetooth lock SDK, a device SDK that no registry serves: one lock as seen
// over Bluetooth (its lock id, advertised name, Bluetooth address and signal strength).
package com.dh.bluelock.object;

public class LEDevice {
    private String deviceId;
    private String deviceName;
    private String deviceAddr;
    private int rssi;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddr() {
        return deviceAddr;
    }

    public void setDeviceAddr(String deviceAddr) {
        this.deviceAddr = deviceAddr;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
