package io.talvilia.client.module.mettingRoom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a view holder. The returned Unbinder releases the views it set.
 */
public final class MeetingListActivity$ChooseSpacesViewHolder_ViewBinder implements ViewBinder<MeetingListActivity.ChooseSpacesViewHolder> {
  @Override public Unbinder bind(Finder finder, MeetingListActivity.ChooseSpacesViewHolder target, Object source) {
    return new MeetingListActivity$ChooseSpacesViewHolder_ViewBinding<>(target, finder, source);
  }
}
