/*
 * Butter Knife binder for AppointmentSuccessActivity; every bind call builds a new binding object.
 */
package io.talvilia.client.module.communityIntroduced;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppointmentSuccessActivity_ViewBinder implements ViewBinder<AppointmentSuccessActivity> {
  @Override public Unbinder bind(Finder finder, AppointmentSuccessActivity target, Object source) {
    // The finder looks up views in source; the returned Unbinder releases them.
    return new AppointmentSuccessActivity_ViewBinding<>(target, finder, source);
  }
}
