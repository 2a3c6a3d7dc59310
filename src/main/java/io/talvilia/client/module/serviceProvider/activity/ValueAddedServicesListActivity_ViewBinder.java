/*
 * Butter Knife binder for ValueAddedServicesListActivity: bind passes the target, finder and
 * source to a new ValueAddedServicesListActivity_ViewBinding.
 */
package io.talvilia.client.module.serviceProvider.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValueAddedServicesListActivity_ViewBinder implements ViewBinder<ValueAddedServicesListActivity> {
  @Override public Unbinder bind(Finder finder, ValueAddedServicesListActivity target, Object source) {
    // A fresh binding is returned on every call, and it serves as the caller's Unbinder.
    return new ValueAddedServicesListActivity_ViewBinding<>(target, finder, source);
  }
}
