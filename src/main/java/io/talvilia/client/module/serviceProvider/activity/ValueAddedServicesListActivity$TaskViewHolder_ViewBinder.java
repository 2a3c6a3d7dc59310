/*
 * Creates the binding for a TaskViewHolder. The returned Unbinder is the binding itself, which
 * clears every view field it set.
 */
package io.talvilia.client.module.serviceProvider.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValueAddedServicesListActivity$TaskViewHolder_ViewBinder implements ViewBinder<ValueAddedServicesListActivity.TaskViewHolder> {
  @Override public Unbinder bind(Finder finder, ValueAddedServicesListActivity.TaskViewHolder target, Object source) {
    return new ValueAddedServicesListActivity$TaskViewHolder_ViewBinding<>(target, finder, source);
  }
}
