package io.talvilia.client.module.mettingRoom;

/**
 * One bookable time slot of a meeting room on a day. Times are milliseconds after midnight.
 */
public class TimeScreeningDemo {
    /**
     * Start of the slot as "HH:mm".
     */
    public String time;
    public long startTime;
    public long endTime;
    /**
     * The slot has begun or lies on a past day.
     */
    public boolean isPassed;
    /**
     * Someone has booked (part of) the slot.
     */
    public boolean isReserved;
}
