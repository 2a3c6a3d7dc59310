/*
 * Callbacks from a reservation list: one when loading has ended, and one each for opening,
 * cancelling, deleting and paying a ReservationModel.
 */
package io.talvilia.client.kbInterface;

import io.talvilia.client.model.ReservationModel;

public interface MyReservationInterface {
    void clickLoadEnded();
    void toMeetingDetail(ReservationModel itemReservation);
    void cancelMeetingOrder(ReservationModel itemReservation);
    void deleteMeetingOrder(ReservationModel itemReservation);
    void payMeetingOrder(ReservationModel itemReservation);
}
