/*
 * Butter Knife binder for MeetingDetailsActivityNew, handing the work to a new ViewBinding on each
 * call.
 */
package io.talvilia.client.module.mettingRoom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetingDetailsActivityNew_ViewBinder implements ViewBinder<MeetingDetailsActivityNew> {
  @Override public Unbinder bind(Finder finder, MeetingDetailsActivityNew target, Object source) {
    // The result is the Unbinder for that one binding.
    return new MeetingDetailsActivityNew_ViewBinding<>(target, finder, source);
  }
}
