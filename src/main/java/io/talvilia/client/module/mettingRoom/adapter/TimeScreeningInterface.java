package io.talvilia.client.module.mettingRoom.adapter;

/**
 * Reports the chosen time range of the slot grid in milliseconds; start and end are 0 when the
 * choice was cleared.
 */
public interface TimeScreeningInterface {
    void onScreening(boolean chosen, long start, long end);
}
