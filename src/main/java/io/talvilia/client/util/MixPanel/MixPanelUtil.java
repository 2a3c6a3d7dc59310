package io.talvilia.client.util.MixPanel;

/**
 * Usage tracking of the lock scanner and door opening. No analytics service is wired in, so
 * every call does nothing.
 */
public class MixPanelUtil {

    private static final MixPanelUtil INSTANCE = new MixPanelUtil();

    public static MixPanelUtil getInstance() {
        return INSTANCE;
    }

    public void trackStartScan() {
    }

    public void trackEndScan(int readingsCount, int devicesCount, int locksCount, int result) {
    }

    public void trackOpenLockDevice(int result) {
    }

    public void trackEndOpenLock(int result) {
    }

    public void trackClickToOpenDoor() {
    }

    public void trackShakeToOpenDoor() {
    }
}
