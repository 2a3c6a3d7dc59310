// Stand-in for the DH Bluetooth lock SDK, a device SDK that no registry serves. There is no
// Bluetooth radio here: the locks in range are the ones in DEVICES, which a test or the start
// command fills. A scan reports each of them, then its end once the scan time is up; opening or
// adding a card to one of them succeeds when the password is the one in PASSWORDS for its id (if
// it has one there, else WRONG_PASSWORD), while any other device fails to connect (CONNECT_FAILED),
// and a device that leaves DEVICES before it answers times out (TIMEOUT). Results come on the main
// thread, after the call returns, as the real SDK's do.
package com.dh.bluelock.pub;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlueLockPub {
    public static final int CONNECT_FAILED = -1;
    public static final int TIMEOUT = -6;
    public static final int WRONG_PASSWORD = 4;
    /** Battery level that an opened lock reports. */
    private static final int POWER = 100;

    /** The locks in range. */
    public static final List<LEDevice> DEVICES = new ArrayList<>();
    /** The password of each lock, by lock id. */
    public static final Map<String, String> PASSWORDS = new HashMap<>();
    /** The card key last added to each lock, by lock id. */
    public static final Map<String, String> CARDS = new HashMap<>();

    private static BlueLockPub instance;

    /** Marks the pending results of the current scan, which stopScanDevice() drops. */
    private static final Object SCAN = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BlueLockPubCallBackBase callBack = new BlueLockPubCallBackBase();

    public static synchronized BlueLockPub bleLockInit(Context context) {
        if (instance == null) {
            instance = new BlueLockPub();
        }
        return instance;
    }

    public int bleInit(Context context) {
        return 0;
    }

    public void setResultCallBack(BlueLockPubCallBackBase callBack) {
        this.callBack = callBack;
    }

    /** Reports each device in range, then the end of the scan after scanTime milliseconds. */
    public void scanDevice(int scanTime) {
        handler.removeCallbacksAndMessages(SCAN);
        long now = SystemClock.uptimeMillis();
        for (final LEDevice device : new ArrayList<>(DEVICES)) {
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    callBack.scanDeviceCallBack(device, 0, device.getRssi());
                }
            }, SCAN, now);
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callBack.scanDeviceEndCallBack(0);
            }
        }, SCAN, now + scanTime);
    }

    public void stopScanDevice() {
        handler.removeCallbacksAndMessages(SCAN);
    }

    public void oneKeyOpenDevice(final LEDevice device, String deviceId, final String password) {
        if (connect(device, deviceId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    int result = answer(device, password);
                    callBack.openCloseDeviceCallBack(result, result == 0 ? POWER : 0);
                }
            });
        }
    }

    public void oneKeyAddPaswdAndCardKey(final LEDevice device, final String deviceId, final String password, int keyType,
                                         final String key, String keyPassword, int year, int month, int day) {
        if (connect(device, deviceId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    int result = answer(device, password);
                    if (result == 0) {
                        CARDS.put(deviceId, key);
                    }
                    callBack.addPaswdAndCardKeyCallBack(result);
                }
            });
        }
    }

    /** What a connected lock answers to a command given with this password. */
    private static int answer(LEDevice device, String password) {
        if (find(device) == null) {
            return TIMEOUT;
        }
        String expected = PASSWORDS.get(device.getDeviceId());
        return expected == null || expected.equals(password) ? 0 : WRONG_PASSWORD;
    }

    public void disconnectDevice(LEDevice device) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.disconnectDeviceCallBack(0, 0);
            }
        });
    }

    /** Reports the connection to the device and returns whether it is a lock in range with this id. */
    private boolean connect(LEDevice device, String deviceId) {
        final boolean inRange = device != null && deviceId != null && deviceId.equals(device.getDeviceId())
                && find(device) != null;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.connectingDeviceCallBack(0);
                callBack.connectDeviceCallBack(inRange ? 0 : CONNECT_FAILED, inRange ? 1 : 0);
            }
        });
        return inRange;
    }

    /** The device in range with the same id (and the same address, when it has one). */
    private static LEDevice find(LEDevice device) {
        for (LEDevice held : DEVICES) {
            if (held.getDeviceId() != null && held.getDeviceId().equals(device.getDeviceId())
                    && (device.getDeviceAddr() == null || device.getDeviceAddr().equals(held.getDeviceAddr()))) {
                return held;
            }
        }
        return null;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }
}
