package io.talvilia.client.model;

import java.io.Serializable;

/**
 * The meeting-room settings of a space.
 */
public class MeetingRoomSetting implements Serializable {
}
