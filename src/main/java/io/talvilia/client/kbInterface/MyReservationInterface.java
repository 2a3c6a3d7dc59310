package io.talvilia.client.kbInterface;

import io.talvilia.client.model.ReservationModel;

/**
 * Adapter callbacks: one for load end, four acting on a single reservation.
 */
public interface MyReservationInterface {
    void clickLoadEnded();
    void toMettingDtail(ReservationModel itemReservation);
    void cancleMettingOrder(ReservationModel itemReservation);
    void deleteMettingOrder(ReservationModel itemReservation);
    void payMettingOrder(ReservationModel itemReservation);
}
