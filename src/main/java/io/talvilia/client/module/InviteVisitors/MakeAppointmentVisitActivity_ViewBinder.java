/*
 * Gives ButterKnife a binding for MakeAppointmentVisitActivity. bind creates the binding object
 * that performs the view lookups and returns it as the Unbinder.
 */
package io.talvilia.client.module.InviteVisitors;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MakeAppointmentVisitActivity_ViewBinder implements ViewBinder<MakeAppointmentVisitActivity> {
  @Override public Unbinder bind(Finder finder, MakeAppointmentVisitActivity target, Object source) {
    return new MakeAppointmentVisitActivity_ViewBinding<>(target, finder, source);
  }
}
