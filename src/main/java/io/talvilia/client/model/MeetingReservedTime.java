package io.talvilia.client.model;

import java.util.Date;
import java.util.List;

/**
 * Answer of GET meeting_rooms/{id}/reserved_time: the booked ranges of the day.
 */
public class MeetingReservedTime {
    public List<RangeTime> reservation_range_times;

    public static class RangeTime {
        public Date start_at;
        public Date end_at;
    }
}
