package io.talvilia.client.model;

import java.util.Date;

/**
 * A hot-desk reservation (POST desk_reservations).
 */
public class DeskReservationsModel {
    public String id;
    public Date created_at;
    public InvoiceModel invoice;

    public Date getCreated_at() {
        return created_at;
    }
}
