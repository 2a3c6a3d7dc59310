/*
 * Holds a hot-desk reservation with its creation and start times, invoice, location and booked
 * desks. The desks reuse ReservableDesksModel.Desk, and getCreated_at exposes the creation time as
 * a getter.
 */
package io.talvilia.client.model;

import io.talvilia.client.bean.LocationModel;

import java.util.Date;
import java.util.List;

/**
 * A hot-desk reservation (POST desk_reservations, GET desk_reservations/{id}).
 */
public class DeskReservationsModel {
    public String id;
    public Date created_at;
    public Date start_at;
    public InvoiceModel invoice;
    public LocationModel location;
    public List<ReservableDesksModel.Desk> desks;

    public Date getCreated_at() {
        return created_at;
    }
}
