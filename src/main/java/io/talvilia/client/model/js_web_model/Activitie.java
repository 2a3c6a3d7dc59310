package io.talvilia.client.model.js_web_model;

/**
 * The data a web page hands to the app: an activity sign-up (act_id, ticket_id, ticket_count), a
 * print job (location_id, job_ids, printer_id), a phone number or a map position.
 */
public class Activitie {
    private int act_id;
    private int ticket_id;
    private int ticket_count;
    private String phone;
    private String latitude;
    private String longitude;
    public String location_id;
    public String job_ids;
    public String printer_id;

    public int getAct_id() {
        return act_id;
    }

    public int getTicket_id() {
        return ticket_id;
    }

    public int getTicket_count() {
        return ticket_count;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
