/*
 * Callback that passes the int time of a tapped time item.
 */
package io.talvilia.client.kbInterface;

public interface MeetingRoomSearchTimeInterface {
    public void onItemClickTime(int time);
}
