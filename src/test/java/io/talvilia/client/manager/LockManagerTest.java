/*
 * Checks how LockManager ranks the user's locks from signal-strength readings. managerFor saves a
 * user holding the given locks through UserManager and calls refreshLocks, so the manager loads
 * them from there before any reading is added. Readings then go in with their timestamps through
 * addReading, and the tests read the ranking back.
 */
package io.talvilia.client.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.talvilia.client.model.LocksModel;
import io.talvilia.client.model.UserModelInIf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockManagerTest {

    /**
     * Both thresholds get the same value, so a lock counts as the same distance whichever
     * threshold the manager checks.
     */
    private static LocksModel lock(String deviceId, double threshold) {
        LocksModel lock = new LocksModel();
        lock.device_id = deviceId;
        lock.android_rssi = threshold;
        lock.android_click_rssi = threshold;
        return lock;
    }

    private static LockManager managerFor(LocksModel... locks) {
        UserModelInIf user = new UserModelInIf();
        user.locks = new ArrayList<>(Arrays.asList(locks));
        UserManager.saveUserObject(user);
        LockManager manager = new LockManager();
        // refreshLocks must follow saveUserObject, or the manager knows no locks.
        manager.refreshLocks();
        return manager;
    }

    @Test
    public void closestLockIsTheStrongestRecentMedianAboveItsThreshold() {
        LockManager manager = managerFor(lock("A", -90), lock("B", -90), lock("C", -60), lock("E", -90));
        // With no readings no lock is closest.
        assertNull(manager.getClosestLock());
        long now = System.currentTimeMillis();
        manager.addReading("A", -80, now);
        manager.addReading("B", -90, now - 500);
        manager.addReading("B", -55, now - 400);
        manager.addReading("B", -50, now);
        manager.addReading("C", -70, now);
        // D is not one of the user's locks, and E's only reading is three seconds old.
        manager.addReading("D", -30, now);
        manager.addReading("E", -40, now - 3000);

        // B's readings -90, -55 and -50 have median -55, which beats A's -80; C's -70 is below its
        // -60 threshold, so C is dropped, and D and E are left out too.
        assertEquals("B", manager.getClosestLock().device_id);
        List<LocksModel> ranked = manager.getSortedLocksModels();
        assertEquals(2, ranked.size());
        assertEquals("B", ranked.get(0).device_id);
        // The device shows the newest reading, -50, not the median used for ranking.
        assertEquals(-50, ranked.get(0).leDevice.getRssi());
        assertEquals("A", ranked.get(1).device_id);
    }

    @Test
    public void eachLockKeepsItsFiveNewestNegativeReadings() {
        LockManager manager = managerFor(lock("B", -90));
        assertTrue(manager.hasUserLocks());
        long now = System.currentTimeMillis();
        // This oldest reading is pushed out by the five that follow.
        manager.addReading("B", -1, now - 900);
        for (int i = 0; i < 5; i++) {
            manager.addReading("B", -58 + 2 * i, now - 500 + i);
        }
        // Readings of zero and above are ignored.
        manager.addReading("B", 0, now);
        manager.addReading("B", 3, now);

        ArrayList<LockManager.Reading> readings = manager.getSortedDeviceReadings().get(0);
        assertEquals(5, readings.size());
        // The kept readings are -58, -56, -54, -52 and -50, sorted strongest first.
        assertEquals(-50, readings.get(0).rssi, 0);
        assertEquals(-54, manager.getMedianRssi(readings), 0);
        readings.remove(0);
        // With four readings the median is -54, one of the two middle values, not their average
        // -55.
        assertEquals(-54, manager.getMedianRssi(readings), 0);
        // An empty list gives a median of 0.
        assertEquals(0, manager.getMedianRssi(new ArrayList<LockManager.Reading>()), 0);
    }
}
