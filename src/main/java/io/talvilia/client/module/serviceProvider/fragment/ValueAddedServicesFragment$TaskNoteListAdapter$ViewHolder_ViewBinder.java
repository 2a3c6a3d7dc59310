/*
 * Creates the binding that fills a TaskNoteListAdapter view holder's fields from its item view;
 * the returned Unbinder clears those fields again.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValueAddedServicesFragment$TaskNoteListAdapter$ViewHolder_ViewBinder implements ViewBinder<ValueAddedServicesFragment.TaskNoteListAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, ValueAddedServicesFragment.TaskNoteListAdapter.ViewHolder target, Object source) {
    return new ValueAddedServicesFragment$TaskNoteListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
