package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class ValueAddedServicesFragment_ViewBinder implements ViewBinder<ValueAddedServicesFragment> {
  @Override public Unbinder bind(Finder finder, ValueAddedServicesFragment target, Object source) {
    return new ValueAddedServicesFragment_ViewBinding<>(target, finder, source);
  }
}
