/*
 * Checks OrderTimeUtils. getOutTime gives the seconds left in a ten-minute payment window counted
 * from an order's creation time, given as a Date or as a formatted string. It gives 0 once the
 * window has run out or the input is null, empty or unparsable. getJetLag gives the signed seconds
 * to a moment.
 */
package io.talvilia.client.utilnew;

import static org.junit.Assert.assertEquals;

import io.talvilia.client.util.TimeFormattingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrderTimeUtilsTest {
    private static final long MIN = 60000L;

    @Test
    public void paymentWindowCountsDownTenMinutesFromCreation() {
        long now = System.currentTimeMillis();
        // An order created 4 minutes ago has 6 minutes, 360 seconds, left. The delta of 1 allows
        // for the clock moving during the call.
        assertEquals(360, OrderTimeUtils.getOutTime(new Date(now - 4 * MIN)), 1);
        assertEquals(1, OrderTimeUtils.getOutTime(new Date(now - 10 * MIN + 1500)), 1);
        assertEquals(0, OrderTimeUtils.getOutTime(new Date(now - 10 * MIN)));
        assertEquals(0, OrderTimeUtils.getOutTime((Date) null));
        String created = TimeFormattingUtil.DateToStr(new Date(now - 4 * MIN), "yyyy-MM-dd HH:mm:ss");
        // The string keeps only whole seconds, so the creation time can move up to a second
        // earlier. That is why the expected value is 359 with a delta of 2.
        assertEquals(359, OrderTimeUtils.getOutTime(created), 2);
        assertEquals(0, OrderTimeUtils.getOutTime(TimeFormattingUtil.DateToStr(new Date(now - 11 * MIN), "yyyy-MM-dd HH:mm:ss")));
        assertEquals(0, OrderTimeUtils.getOutTime(""));
        assertEquals(0, OrderTimeUtils.getOutTime("not a date"));
    }

    @Test
    public void jetLagIsSecondsUntilTheTimeSignedByDirection() {
        long now = System.currentTimeMillis();
        // The result is positive for a future moment, negative for a past one, and 0 for null.
        assertEquals(90, OrderTimeUtils.getJetLag(new Date(now + 90000)), 1);
        assertEquals(-90, OrderTimeUtils.getJetLag(new Date(now - 90000)), 1);
        assertEquals(0, OrderTimeUtils.getJetLag(null));
    }
}
