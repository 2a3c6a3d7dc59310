/*
 * Event carrying a created ReservationModel in a public field that receivers may reassign.
 */
package io.talvilia.client.event;

import io.talvilia.client.model.ReservationModel;

public class ReservationCreateEvent {

    public ReservationModel reservation;

    public ReservationCreateEvent(ReservationModel reservation){
        this.reservation = reservation;
    }
}
