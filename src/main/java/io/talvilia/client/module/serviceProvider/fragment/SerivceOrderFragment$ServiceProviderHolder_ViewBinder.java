package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a view holder. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class SerivceOrderFragment$ServiceProviderHolder_ViewBinder implements ViewBinder<SerivceOrderFragment.ServiceProviderHolder> {
  @Override public Unbinder bind(Finder finder, SerivceOrderFragment.ServiceProviderHolder target, Object source) {
    return new SerivceOrderFragment$ServiceProviderHolder_ViewBinding<>(target, finder, source);
  }
}
