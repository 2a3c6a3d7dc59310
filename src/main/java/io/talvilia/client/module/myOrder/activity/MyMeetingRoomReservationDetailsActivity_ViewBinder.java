/*
 * Butter Knife binder for MyMeetingRoomReservationDetailsActivity: bind builds a
 * MyMeetingRoomReservationDetailsActivity_ViewBinding from the target, finder and source.
 */
package io.talvilia.client.module.myOrder.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMeetingRoomReservationDetailsActivity_ViewBinder implements ViewBinder<MyMeetingRoomReservationDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MyMeetingRoomReservationDetailsActivity target, Object source) {
    // Each call returns a new binding object; the caller holds it as the Unbinder.
    return new MyMeetingRoomReservationDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
