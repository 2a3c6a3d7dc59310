package io.talvilia.client.kbInterface;

public interface ChangeTimeInterface {
    /**
     * Passes the chosen start and end time strings, a status value and a room flag.
     */
    public void LoginOutdetemain(String startTime, String endTime,
                                 int item_status_button, boolean isReservationRoom);
}
