/*
 * Checks MettingTimeUtil's half-hour slot arithmetic. An index counts half hours from midnight,
 * and a booking spans from the first picked index to the last, inclusive. Clearing resets the
 * selection.
 */
package io.talvilia.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MettingTimeUtilTest {

    @Test
    public void bookingRunsFromTheFirstPickedHalfHourThroughTheLast() {
        MettingTimeUtil util = new MettingTimeUtil(null);
        // Index 18 is 18 half hours after midnight, 09:00. A time off the half-hour grid gives -1.
        assertEquals(18, util.getTimePosition("09:00"));
        assertEquals(-1, util.getTimePosition("09:15"));
        assertFalse(util.isSelectTime());

        util.setFirstSelectTime(18);
        util.setLastSelectTime(20);
        // Indexes 18 to 20 inclusive are three slots, ending at index 21, which is 10:30 (1.5
        // hours).
        assertEquals(3, util.getSelectedCount());
        assertEquals(21, util.getLastSelectedTimeIndex());
        assertEquals("09:00 - 10:30", util.getTimeSlotText());
        assertEquals("1.5", util.getHoursText());

        // Setting a new first slot on its own leaves a one-slot booking; index 30 is 15:00.
        util.setFirstSelectTime(30);
        assertEquals(1, util.getSelectedCount());
        assertEquals("15:00 - 15:30", util.getTimeSlotText());
        assertEquals("0.5", util.getHoursText());

        // Index 47 is the last slot of the day. Its end index 48 has no time, so
        // getLastSelectedTime gives null.
        util.setFirstSelectTime(47);
        assertNull(util.getLastSelectedTime());
        assertEquals(48, util.getLastSelectedTimeIndex());

        util.clearListStatus();
        assertFalse(util.isSelectTime());
        assertEquals(-1, util.getFirstSelectedTimeIndex());
    }
}
