package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class ServiceDetailsFragment_ViewBinder implements ViewBinder<ServiceDetailsFragment> {
  @Override public Unbinder bind(Finder finder, ServiceDetailsFragment target, Object source) {
    return new ServiceDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
