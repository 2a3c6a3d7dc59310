/*
 * Creates a StationReservationActivity_ViewBinding for the target; the returned Unbinder clears
 * what that binding set.
 */
package io.talvilia.client.module.station;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StationReservationActivity_ViewBinder implements ViewBinder<StationReservationActivity> {
  @Override public Unbinder bind(Finder finder, StationReservationActivity target, Object source) {
    return new StationReservationActivity_ViewBinding<>(target, finder, source);
  }
}
