package io.talvilia.client.kbInterface;

public interface ChangeTimeInterface {
    /**
     * Passes the confirmed times (startTime with its date in front, endTime as a bare time), the
     * number of time slots chosen and whether they are free to book (none of them taken).
     */
    public void onTimeConfirmed(String startTime, String endTime,
                                 int count, boolean isValid);
}
