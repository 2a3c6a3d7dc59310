package io.talvilia.client.model;

import java.io.Serializable;

/**
 * The meeting-room settings of a space: its rooms can be booked from begin to end, in minutes
 * after midnight.
 */
public class MeetingRoomSetting implements Serializable {
    public int begin;
    public int end;
}
