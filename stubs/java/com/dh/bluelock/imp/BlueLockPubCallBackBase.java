// Stand-in for the DH Bluetooth lock SDK, a device SDK that no registry serves: the results
// BlueLockPub reports; a result of 0 is success, a negative one a failure. Each does nothing
// until overridden.
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

public class BlueLockPubCallBackBase {

    public void scanDeviceCallBack(LEDevice leDevice, int nResult, int rssi) {
    }

    public void scanDeviceEndCallBack(int nResult) {
    }

    public void connectingDeviceCallBack(int nResult) {
    }

    public void connectDeviceCallBack(int nResult, int nConnectstaus) {
    }

    public void disconnectDeviceCallBack(int nResult, int nDisconnectstaus) {
    }

    public void addPaswdAndCardKeyCallBack(int nResult) {
    }

    public void openCloseDeviceCallBack(int nResult, int nPower, String... cardKeyOrPasswd) {
    }
}
