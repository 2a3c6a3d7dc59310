/*
 * Checks TimeUtils' date arithmetic and labels, with the default time zone pinned to Asia/Shanghai
 * for each test and restored afterwards. The tests cover range strings, calendar-day counts
 * (including across a daylight-saving change), half-hour snapping of Joda DateTimes,
 * morning/afternoon labels, relative "ago" labels and month stepping. The helper at builds a date
 * in the default zone from a 1-based month.
 */
package io.talvilia.client.utilnew;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private static final long MIN = 60000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the previous zone is kept here
     * and put back after each test.
     */
    private TimeZone savedZone;

    @Before
    public void fixZone() {
        savedZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static Date at(int y, int mo, int d, int h, int mi) {
        Calendar c = Calendar.getInstance();
        // clear also zeroes seconds and milliseconds, so the same arguments always give equal
        // dates.
        c.clear();
        // Calendar months count from 0.
        c.set(y, mo - 1, d, h, mi);
        return c.getTime();
    }

    @Test
    public void rangeShowsTimesOnOneDayDatesInOneYearAndYearsAcrossYears() {
        // A range within one day shows month.day with both times. Within one year it shows both
        // dates only. Across years it adds the two-digit year.
        assertEquals("03.05 09:00—11:30", TimeUtils.getStrDate(at(2024, 3, 5, 9, 0), at(2024, 3, 5, 11, 30)));
        assertEquals("03.05—03.07", TimeUtils.getStrDate(at(2024, 3, 5, 9, 0), at(2024, 3, 7, 9, 0)));
        assertEquals("03.05—04.05", TimeUtils.getStrDate(at(2024, 3, 5, 9, 0), at(2024, 4, 5, 9, 0)));
        assertEquals("23.12.30—24.01.02", TimeUtils.getStrDate(at(2023, 12, 30, 9, 0), at(2024, 1, 2, 9, 0)));
        // A null start gives an empty string.
        assertEquals("", TimeUtils.getStrDate(null, at(2024, 3, 5, 9, 0)));
    }

    @Test
    public void dayCountsAreCalendarDaysNotHours() throws Exception {
        Calendar c = Calendar.getInstance();
        // Today's local midnight in the pinned zone.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long midnight = c.getTimeInMillis();
        // 23 hours after midnight is still today (0), and a minute past the next midnight is 1. A
        // minute before today's midnight is -1. Days are counted by calendar date, not by elapsed
        // 24-hour blocks.
        assertEquals(0, TimeUtils.numberDays(new Date(midnight + 23 * HOUR)));
        assertEquals(1, TimeUtils.numberDays(new Date(midnight + DAY + MIN)));
        assertEquals(-1, TimeUtils.numberDays(new Date(midnight - MIN)));
        assertEquals("today", TimeUtils.formatDateTime(new Date(midnight + MIN)));
        assertEquals("tomorrow", TimeUtils.formatDateTime(new Date(midnight + 47 * HOUR)));
        // A date beyond tomorrow is printed in full.
        assertEquals("2030-01-01 08:00:00", TimeUtils.formatDateTime(at(2030, 1, 1, 8, 0)));
        // Two minutes apart across midnight counts as one day. Swapping the arguments gives 1 as
        // well, so the count is not signed.
        assertEquals(1, TimeUtils.numberDays(at(2024, 3, 5, 23, 59), at(2024, 3, 6, 0, 1)));
        assertEquals(1, TimeUtils.numberDays(at(2024, 3, 6, 0, 1), at(2024, 3, 5, 23, 59)));
    }

    @Test
    public void dayCountsSpanADaylightSavingChange() throws Exception {
        // a year ahead from today takes in a spring-forward day, whatever today is
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Calendar day = Calendar.getInstance();
        Date today = day.getTime();
        // Steps one calendar day at a time for 366 days, so both changes of the year fall inside
        // the range wherever it starts.
        for (int k = 1; k <= 366; k++) {
            day.add(Calendar.DATE, 1);
            assertEquals(k, TimeUtils.numberDays(day.getTime()));
            assertEquals(k, TimeUtils.numberDays(today, day.getTime()));
        }
    }

    @Test
    public void timesSnapForwardAndBackToHalfHours() {
        DateTimeZone z = DateTimeZone.forID("Asia/Shanghai");
        // Forward snapping moves to the next half hour strictly after the time. 10:29:45 gives
        // 10:30, an exact 10:30 goes on to 11:00, and 10:00 gives 10:30.
        assertEquals(new DateTime(2024, 3, 5, 10, 30, 0, z), TimeUtils.getForwardInitialTime(new DateTime(2024, 3, 5, 10, 29, 45, z)));
        assertEquals(new DateTime(2024, 3, 5, 11, 0, 0, z), TimeUtils.getForwardInitialTime(new DateTime(2024, 3, 5, 10, 30, 0, z)));
        assertEquals(new DateTime(2024, 3, 5, 10, 30, 0, z), TimeUtils.getForwardInitialTime(new DateTime(2024, 3, 5, 10, 0, 0, z)));
        // Backward snapping drops to the half hour at or before the time. 10:29:45 gives 10:00,
        // and 10:30:10 gives 10:30.
        assertEquals(new DateTime(2024, 3, 5, 10, 0, 0, z), TimeUtils.getBackwardInitialTime(new DateTime(2024, 3, 5, 10, 29, 45, z)));
        assertEquals(new DateTime(2024, 3, 5, 10, 30, 0, z), TimeUtils.getBackwardInitialTime(new DateTime(2024, 3, 5, 10, 30, 10, z)));
    }

    @Test
    public void morningRunsUntilNoonAfternoonFromNoon() {
        // Hours before 12 get the morning label and hours from 12 on the afternoon one. A 12-hour
        // clock is used, so 13:05 shows as 01:05 while 12:30 stays 12:30.
        assertEquals("上午00:10", TimeUtils.getTodayTimeBucket(at(2024, 3, 5, 0, 10)));
        assertEquals("上午11:59", TimeUtils.getTodayTimeBucket(at(2024, 3, 5, 11, 59)));
        assertEquals("下午12:30", TimeUtils.getTodayTimeBucket(at(2024, 3, 5, 12, 30)));
        assertEquals("下午01:05", TimeUtils.getTodayTimeBucket(at(2024, 3, 5, 13, 5)));
    }

    @Test
    public void agoLabelStepsFromSecondsToYears() {
        long now = System.currentTimeMillis();
        // The cases mark the steps: seconds under a minute, minutes up to 44, and an hour already
        // at 50 minutes. Then come the yesterday label at 36 hours, days, months and years.
        assertEquals("30秒前", TimeUtils.format(new Date(now - 30000)));
        // A time a minute in the future still shows one second ago rather than a negative count.
        assertEquals("1秒前", TimeUtils.format(new Date(now + MIN)));
        assertEquals("44分钟前", TimeUtils.format(new Date(now - 44 * MIN)));
        assertEquals("1小时前", TimeUtils.format(new Date(now - 50 * MIN)));
        assertEquals("昨天", TimeUtils.format(new Date(now - 36 * HOUR)));
        assertEquals("3天前", TimeUtils.format(new Date(now - 3 * DAY - HOUR)));
        assertEquals("2月前", TimeUtils.format(new Date(now - 61 * DAY)));
        assertEquals("1年前", TimeUtils.format(new Date(now - 400 * DAY)));
    }

    @Test
    public void monthStepsClampToTheMonthEnd() {
        // A target day of 31 in a 28-day month is clamped to the 28th. A day that fits the month
        // is kept.
        assertEquals("2023-02-28", TimeUtils.monthInitial(at(2023, 1, 10, 9, 0), 1, 31, "yyyy-MM-dd"));
        assertEquals("2023-02-15", TimeUtils.monthInitial(at(2023, 1, 10, 9, 0), 1, 15, "yyyy-MM-dd"));
        // increaseMonth from the 15th lands on the 14th of the next month, one day short of the
        // same day number.
        assertEquals("2023-02-14", TimeUtils.increaseMonth(at(2023, 1, 15, 9, 0), 1, "yyyy-MM-dd"));
    }
}
