/*
 * Two-valued schedule state with the values OPEN and CLOSE.
 */
package io.talvilia.client.view.calendar.schedule;

public enum ScheduleState {
    OPEN,
    CLOSE,
}
