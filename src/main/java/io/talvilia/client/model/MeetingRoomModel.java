/*
 * Describes one meeting room: location, name, address, area type, listing price, images, bookable
 * time ranges, devices and its unexpired reservations, with Settings holding max_duration. The
 * room and its Settings are Serializable, so a room can be passed whole.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A meeting room (GET meeting_rooms/{id}).
 */
public class MeetingRoomModel implements Serializable {
    public String id;
    public String location_id;
    public String name;
    public String address;
    public String area_type;
    public double actual_listing_price;
    public List<String> images;
    public List<TimeRangeModel> reservation_time_range;
    public Settings settings;
    public List<DeviceModel> devices;
    public ArrayList<ReservationModel> unexpired_reservations;

    public static class Settings implements Serializable {
        public int max_duration;
    }
}
