/*
 * Butter Knife binder for MeetingListActivity; its nested ChooseSpacesViewHolder has a binder of
 * its own.
 */
package io.talvilia.client.module.mettingRoom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetingListActivity_ViewBinder implements ViewBinder<MeetingListActivity> {
  @Override public Unbinder bind(Finder finder, MeetingListActivity target, Object source) {
    // Returns a new ViewBinding built over target and source.
    return new MeetingListActivity_ViewBinding<>(target, finder, source);
  }
}
