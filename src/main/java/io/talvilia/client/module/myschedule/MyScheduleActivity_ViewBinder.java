/*
 * Butter Knife binder for MyScheduleActivity; bind passes the target, finder and source to a new
 * MyScheduleActivity_ViewBinding and returns it.
 */
package io.talvilia.client.module.myschedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyScheduleActivity_ViewBinder implements ViewBinder<MyScheduleActivity> {
  @Override public Unbinder bind(Finder finder, MyScheduleActivity target, Object source) {
    return new MyScheduleActivity_ViewBinding<>(target, finder, source);
  }
}
