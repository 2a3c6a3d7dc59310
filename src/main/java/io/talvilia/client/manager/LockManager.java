/*
 * Holds the signed-in user's locks in one shared instance and ranks them by Bluetooth signal
 * strength. Callers feed signal samples through addReading, which keeps the five newest per
 * device; getSortedDeviceReadings orders devices by median RSSI, strongest first, and keeps only
 * fresh samples from known locks that clear that lock's thresholds. getClosestLock and
 * getSortedLocksModels both build on that filtered list, so they see only devices present in the
 * lock table that refreshLocks loads from UserManager. A separate cache keeps scanned LEDevice
 * objects per device id, one per address.
 */
package io.talvilia.client.manager;

import android.text.TextUtils;

import com.dh.bluelock.object.LEDevice;

import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.UserModelInIf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Its maps are plain HashMaps and no method other than getInstance synchronizes.
 */
public class LockManager {
    private static LockManager lockManager;
    /**
     * Keyed by device_id and rebuilt by refreshLocks; if two locks share a device_id, the later
     * one in the user's list wins.
     */
    private Map<String, LocksModel> locksMap = new HashMap<>();
    private List<LocksModel> userLock;
    /**
     * Device id to its readings, newest first and capped at MAX_READINGS; each list is created
     * together with its first reading.
     */
    private Map<String, ArrayList<Reading>> readings = new HashMap<>();
    /**
     * Device id to scanned LEDevice objects, at most one per non-empty address once a list holds
     * entries.
     */
    private Map<String, ArrayList<LEDevice>> blueToothLedevice = new HashMap<>();
    private static final int MAX_READINGS = 5;
    /**
     * Maximum age in milliseconds of a device's newest reading, measured against
     * System.currentTimeMillis.
     */
    private static final long MIN_RECENT_INTERVAL = 2000;

    /**
     * The first call builds the instance and loads the lock table; if no user is signed in yet,
     * the table stays empty until refreshLocks is called again.
     */
    public static LockManager getInstance() {
        if (lockManager == null) {
            synchronized (LockManager.class) {
                if (lockManager == null) {
                    lockManager = new LockManager();
                    lockManager.refreshLocks();
                }
            }
        }

        return lockManager;

    }

    public void refreshLocks() {
        UserModelInIf user = UserManager.getUserObject();
        // Returning here leaves the previous map and list untouched, so a missing user does not
        // clear locks loaded earlier.
        if (user == null || user.locks == null) {
            return;
        }
        if (this.locksMap != null) {
            this.locksMap.clear();
        } else {
            this.locksMap = new HashMap<>();
        }
        // getLocksList then returns this same list object from the user, not a snapshot taken
        // here.
        userLock = user.locks;
        for (LocksModel lock : user.locks) {
            this.locksMap.put(lock.device_id, lock);
        }
    }

    public Map<String, LocksModel> getLocks() {
        return this.locksMap;
    }

    public List<LocksModel> getLocksList() {
        return this.userLock;
    }

    public boolean hasUserLocks() {
        return userLock != null && userLock.size() > 0;
    }

    public LocksModel getLockById(String id) {
        return this.locksMap.get(id);
    }

    /**
     * Takes the first entry of getSortedDeviceReadings, the strongest median, and returns null if it
     * has no known lock.
     */
    public LocksModel getClosestLock() {
        ArrayList<ArrayList<Reading>> sortedDeviceReading = getSortedDeviceReadings();

        if (sortedDeviceReading.size() > 0) {

            ArrayList<Reading> readings = sortedDeviceReading.get(0);
            if (readings.size() > 0) {
                String deviceId = readings.get(0).deviceId;
                LocksModel lock = getLockById(deviceId);
                if (lock != null) {
                    return lock;
                }
            }
        }

        return null;
    }


    public ArrayList<ArrayList<Reading>> getSortedDeviceReadings() {

        Collection<ArrayList<Reading>> deviceReadings = this.readings.values();

        // Sorting a new list leaves the readings map as it is.
        ArrayList<ArrayList<Reading>> sortedDeviceReadings = new ArrayList<ArrayList<Reading>>(deviceReadings);

        // The median is recomputed on every comparison, each time copying and sorting that
        // device's readings.
        Collections.sort(sortedDeviceReadings, new Comparator<ArrayList<Reading>>() {
            @Override
            public int compare(ArrayList<Reading> lhs, ArrayList<Reading> rhs) {

                double median1 = getMedianRssi(lhs);
                double median2 = getMedianRssi(rhs);
                // Strongest (highest) median RSSI first.
                return median1 > median2 ? -1 : (median1 == median2 ? 0 : 1);
            }
        });

        ArrayList<ArrayList<Reading>> filteredSortedDeviceReadings = new ArrayList<ArrayList<Reading>>();

        // We discard readings with a large interval with the current moment and discard as well readings that are not above the configured thresholds
        long currentTimestamp = System.currentTimeMillis();

        for (ArrayList<Reading> readings : sortedDeviceReadings) {
            if (readings.size() >= 0) {
                // Index 0 is the newest reading because addReading inserts at the front; with now
                // at 10000 ms, a newest timestamp of 8500 (age 1500) passes and 7900 (age 2100)
                // drops the whole device.
                if ((currentTimestamp - readings.get(0).timestamp) <= MIN_RECENT_INTERVAL) {
                    // Process only readings that are young enough
                    double median = getMedianRssi(readings);

                    if (readings.size() > 0) {
                        String deviceId = readings.get(0).deviceId;
                        LocksModel lock = locksMap.get(deviceId);


                        if (lock != null) {

                            // Both thresholds are checked with OR, so the weaker one decides: with
                            // android_click_rssi -70 and android_rssi -80, a median of -75 passes
                            // because it is above -80.
                            if (median < 0) {
                                if (median > lock.android_click_rssi || median > lock.android_rssi) {
                                    // Appending in loop order keeps the strongest-median-first
                                    // order of the sort.
                                    filteredSortedDeviceReadings.add(readings);
                                }
                            }
                        }
                    }
                }
            }
        }

        return filteredSortedDeviceReadings;
    }

    public ArrayList<LocksModel> getSortedLocksModels() {
        ArrayList<ArrayList<Reading>> readings = getSortedDeviceReadings();
        ArrayList<LocksModel> locksModels = new ArrayList<LocksModel>();


        for (ArrayList<Reading> reading : readings) {
            if (reading.size() > 0) {
                String deviceId = reading.get(0).deviceId;
                // This uses the newest single reading, not the median that decided the order.
                double rssi = reading.get(0).rssi;


                LocksModel lock = this.locksMap.get(deviceId);

                if (lock != null) {
                    LEDevice leDevice = new LEDevice();
                    leDevice.setDeviceId(deviceId);
                    // The cast truncates toward zero, so -67.8 becomes -67.
                    leDevice.setRssi((int) rssi);


                    // This sets leDevice on the LocksModel stored in locksMap, so the table's own
                    // lock objects carry the latest scan value too.
                    lock.leDevice = leDevice;
                    locksModels.add(lock);
                }
            }
        }

        return locksModels;
    }


    /**
     * Returns 0 for an empty list; otherwise sorts a copy ascending and takes the element at size
     * / 2.
     */
    public double getMedianRssi(ArrayList<Reading> readings) {
        ArrayList<Reading> clonedReadings = new ArrayList<Reading>(readings);


        double value = 0;

        if (clonedReadings.size() == 0) {
            value = 0;
        } else {
            Collections.sort(clonedReadings, new Comparator<Reading>() {
                @Override
                public int compare(Reading lhs, Reading rhs) {
                    return lhs.rssi > rhs.rssi ? 1 : (lhs.rssi == rhs.rssi ? 0 : -1);
                }
            });

            // For five readings [-80,-75,-70,-65,-60] index 2 gives -70; for four,
            // [-80,-70,-60,-50], index 2 gives -60, the higher of the two middle values.
            int index = clonedReadings.size() / 2;

            value = clonedReadings.get(index).rssi;

        }
        return value;
    }

    private double getAverageValue(ArrayList<Reading> readings) {
        ArrayList<Reading> clonedReadings = new ArrayList<Reading>(readings);
        double value = 0;
        if (clonedReadings.size() == 0) {
            value = 0;
        } else {
            for (Reading reading : clonedReadings) {
                value += reading.rssi;
            }
            value /= clonedReadings.size();
        }
        return value;
    }

    public void addReading(String lockDeviceId, double rssi, long timestamp) {

        // Values of -0.001 and above, including 0 and any positive value, are ignored.
        if (!(rssi >= -0.001)) { // Valid reading



            ArrayList<Reading> deviceReadings = this.readings.get(lockDeviceId);

            if (deviceReadings == null) {
                deviceReadings = new ArrayList<>();
                this.readings.put(lockDeviceId, deviceReadings);
            }

            Reading reading = new Reading();
            reading.rssi = rssi;
            reading.timestamp = timestamp;
            reading.deviceId = lockDeviceId;

            // Inserting at the front keeps the list newest first, which the freshness check in
            // getSortedDeviceReadings depends on.
            deviceReadings.add(0, reading);

            int size = deviceReadings.size();
            // Only one item is added per call, so the list can exceed the cap by just one;
            // removing index 5 from six entries drops the oldest.
            if (size > MAX_READINGS) {
                deviceReadings.remove(MAX_READINGS);
            }

        }
    }


    /**
     * Inner, non-static class, so each instance is tied to the LockManager that created it.
     */
    public class Reading {
        public double rssi;
        public long timestamp;
        public String deviceId;

        @Override
        public String toString() {
            // Prints only the RSSI value.
            return "" + rssi;
        }
    }

//-----------------------------------------------------------上面是扫描是否可以开门的------------------------------------

    public void cacheBlueToothLedevice(LEDevice leDevice) {
        // Devices without an id are not cached, since the id is the map key.
        if (leDevice == null || TextUtils.isEmpty(leDevice.getDeviceId())) {
            return;
        }

        ArrayList<LEDevice> leDeviceList = blueToothLedevice.get(leDevice.getDeviceId());

        if (leDeviceList == null) {
            leDeviceList = new ArrayList<>();
            this.blueToothLedevice.put(leDevice.getDeviceId(), leDeviceList);
        }

        // An empty list takes the device even when its address is empty.
        if (leDeviceList.size() < 1) {
            leDeviceList.add(leDevice);
        } else {
            // Removes earlier entries with the same address so the new object replaces them.
            for (int i = 0; i < leDeviceList.size(); i++) {
                if (!TextUtils.isEmpty(leDevice.getDeviceAddr())) {
                    if (leDevice.getDeviceAddr().equals(leDeviceList.get(i).getDeviceAddr())) {
                        //已经有对象存在了 需要将他更新
                        leDeviceList.remove(i);
                    }
                }
            }
            // Once the list has entries, a device without an address is not added.
            if (!TextUtils.isEmpty(leDevice.getDeviceAddr())) {
                leDeviceList.add(leDevice);
            }

        }
    }

    /**
     * Returns the cached list itself, or null if nothing was cached for that id.
     */
    public List<LEDevice> getLockBlueToothLedevice(String ledeviceid) {
        ArrayList<LEDevice> blueToothLedevices = null;
        if (blueToothLedevice != null) {
            blueToothLedevices = this.blueToothLedevice.get(ledeviceid);
        }

        return blueToothLedevices;
    }


    /**
     * 获取lock中设备信息为one的蓝牙设备
     *
     * @param ledeviceid
     * @return
     */

    public LEDevice getLockBlueLEDevice(String ledeviceid) {

        LEDevice lockBlueLEDevice = null;

        List<LEDevice> list;
        list = blueToothLedevice.get(ledeviceid);
        if (list == null) {
            return null;
        }

        // Returns the first cached device whose name is "one" in any letter case; later matches
        // are not considered.
        for (LEDevice mleDevice : list) {
            if (mleDevice.getDeviceName().equalsIgnoreCase("one")) {
                lockBlueLEDevice = mleDevice;
                return lockBlueLEDevice;
            }

        }
        return null;
    }
}
