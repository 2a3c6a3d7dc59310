/*
 * Callback that passes a time, a status and the MeetingRoomModel when a reserve action is tapped.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.model.MeetingRoomModel;

public interface MeetingRoomItemInterface {
    void onReserveMeetingRoomClicked(String time, String status, MeetingRoomModel meetingRoom);
}
