package io.talvilia.client.kbInterface;

import io.talvilia.client.model.MeetingRoomModel;

public interface ReserveMettingRoominterface {
    void onClicTeamInfo(String teamId, String name);
    /**
     * Passes time, time span and option values together with the selected room.
     */
    void onClicMettingRoom(String time, String timeSpan, double option, MeetingRoomModel meetingRoom);
}
