package io.talvilia.client.module.station;

import io.talvilia.client.model.DesksBeanModel;

import java.util.List;

/**
 * Told when the chosen desks change; the list holds every desk group with its isSelected flag.
 */
public interface StationReservationInterface {
    void onScreening(List<DesksBeanModel> list);
}
