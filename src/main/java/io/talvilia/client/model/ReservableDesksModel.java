package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of GET desk_reservations/reservable_desks: the desks of a location grouped by type.
 */
public class ReservableDesksModel {
    public List<Desks> list;

    public static class Desks {
        public String type;
        public List<Desk> desks;
    }

    public static class Desk implements Serializable {
        public String id;
        public String type;
        public int available;
        public double listing_price;
    }
}
