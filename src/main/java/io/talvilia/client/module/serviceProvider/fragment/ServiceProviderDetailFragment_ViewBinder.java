package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class ServiceProviderDetailFragment_ViewBinder implements ViewBinder<ServiceProviderDetailFragment> {
  @Override public Unbinder bind(Finder finder, ServiceProviderDetailFragment target, Object source) {
    return new ServiceProviderDetailFragment_ViewBinding<>(target, finder, source);
  }
}
