/*
 * Callbacks for tapping team info, passing its id and name, or a meeting room with its time, span
 * and option value.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.model.MeetingRoomModel;

public interface ReserveMettingRoominterface {
    void onClickTeamInfo(String teamId, String name);
    void onClickMeetingRoom(String time, String timeSpan, double option, MeetingRoomModel meetingRoom);
}
