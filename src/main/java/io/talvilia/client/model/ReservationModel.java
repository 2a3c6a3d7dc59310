package io.talvilia.client.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.talvilia.client.bean.LocationModel;

/**
 * A meeting-room reservation (GET reservations/{id}).
 */
public class ReservationModel implements Serializable {
    public String id;
    public String state;
    public String area_id;
    public String area_type;
    public String area_name;
    public String area_address;
    public String organization_id;
    public String organization_name;
    public String meeting_title;
    public String notes;
    public String share_url;
    public boolean can_be_cancelled;
    public double duration_in_hours;
    public Date start_at;
    public Date end_at;
    public Date created_at;
    public LocationModel location;
    public SpacesModel space;
    public UserModel host;
    public ArrayList<UserModel> attendees;
    public List<DeviceModel> devices;
    public List<InvoiceModel> invoices;
    public List<ReservationModel> unexpired_reservations;

    public Date getStart_at() {
        return start_at;
    }

    public Date getEnd_at() {
        return end_at;
    }

    public Date getCreated_at() {
        return created_at;
    }

    /**
     * The start time as "HH:mm", the form of the time-slot list.
     */
    public String getStartAt() {
        return getDateToString(start_at);
    }

    /**
     * The time of day of date as "HH:mm".
     */
    public String getDateToString(Date date) {
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * One field of date as a number, pattern naming it: "yyyy", "MM" or "dd".
     */
    public int getDateToInt(Date date, String pattern) {
        return Integer.parseInt(new SimpleDateFormat(pattern).format(date));
    }
}
