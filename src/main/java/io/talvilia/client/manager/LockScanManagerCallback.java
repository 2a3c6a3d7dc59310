/*
 * Receives LockScanManager events: scan start, scan end with filtered locks, each open attempt and
 * its result, connect failures, card binding and raw devices.
 */
package io.talvilia.client.manager;

import com.dh.bluelock.object.LEDevice;

import io.talvilia.client.model.LocksModel;

import java.util.List;

public interface LockScanManagerCallback {
    void onScanStart();

    void onScanEnd(List<LocksModel> locks);

    void onOpeningDevice(LocksModel lock);

    void onDeviceOpen(int resultCode);

    void onBindcard(int resultCode);

    void onConnectFailed(int resultCode);

    void callBackLedevice(LEDevice leDevice);
}
