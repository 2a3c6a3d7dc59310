/*
 * Butter Knife binder for MyMeetingRoomOrderDetailsActivity: bind passes the target, finder and
 * source on to a new MyMeetingRoomOrderDetailsActivity_ViewBinding.
 */
package io.talvilia.client.module.myOrder.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMeetingRoomOrderDetailsActivity_ViewBinder implements ViewBinder<MyMeetingRoomOrderDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MyMeetingRoomOrderDetailsActivity target, Object source) {
    // A new binding is made on every call, so the caller keeps this Unbinder.
    return new MyMeetingRoomOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
