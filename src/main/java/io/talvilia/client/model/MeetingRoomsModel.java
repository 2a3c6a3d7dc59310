package io.talvilia.client.model;

import java.util.List;

/**
 * Answer of GET meeting_rooms.
 */
public class MeetingRoomsModel {
    public List<MeetingRoomModel> objects;
}
