package io.talvilia.client.module.mettingRoom;

import io.talvilia.client.model.MeetingReservedTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds a meeting room's time slots for one day and marks the passed and the booked ones.
 * Times are milliseconds after midnight.
 */
public class MeetingDetailsUtil {

    private static final long A_DAY = 24 * 60 * 60 * 1000L;

    private static MeetingDetailsUtil instance;

    public static synchronized MeetingDetailsUtil getInstance() {
        if (instance == null) {
            instance = new MeetingDetailsUtil();
        }
        return instance;
    }

    /**
     * Slots of span length from the one holding start up to end. boundary is the caller's
     * half-day mark; the slots do not depend on it.
     */
    public List<TimeScreeningDemo> initTime(long start, int end, int span, int boundary) {
        List<TimeScreeningDemo> list = new ArrayList<>();
        for (long slot = start - start % span; slot + span <= end; slot += span) {
            TimeScreeningDemo demo = new TimeScreeningDemo();
            demo.startTime = slot;
            demo.endTime = slot + span;
            demo.time = String.format(Locale.US, "%02d:%02d", slot / 3600000, slot % 3600000 / 60000);
            list.add(demo);
        }
        return list;
    }

    /**
     * Today: marks the slots that have begun.
     */
    public List<TimeScreeningDemo> markPassed(List<TimeScreeningDemo> list) {
        long now = timeOfDay(new Date());
        for (TimeScreeningDemo demo : list) {
            if (demo.startTime < now) {
                demo.isPassed = true;
            }
        }
        return list;
    }

    /**
     * A past day: marks every slot.
     */
    public List<TimeScreeningDemo> markAllPassed(List<TimeScreeningDemo> list) {
        for (TimeScreeningDemo demo : list) {
            demo.isPassed = true;
        }
        return list;
    }

    /**
     * Marks the slots that overlap one of the day's booked ranges.
     */
    public List<TimeScreeningDemo> refreshTime(List<MeetingReservedTime.RangeTime> ranges, List<TimeScreeningDemo> list) {
        for (MeetingReservedTime.RangeTime range : ranges) {
            if (range.start_at == null || range.end_at == null) {
                continue;
            }
            long start = timeOfDay(range.start_at);
            long end = timeOfDay(range.end_at);
            if (end <= start) {
                // the booking runs to midnight or beyond
                end = A_DAY;
            }
            for (TimeScreeningDemo demo : list) {
                if (demo.startTime < end && demo.endTime > start) {
                    demo.isReserved = true;
                }
            }
        }
        return list;
    }

    private static long timeOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600000L + calendar.get(Calendar.MINUTE) * 60000L
                + calendar.get(Calendar.SECOND) * 1000L;
    }
}
