package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class HomePageFragment_ViewBinder implements ViewBinder<HomePageFragment> {
  @Override public Unbinder bind(Finder finder, HomePageFragment target, Object source) {
    return new HomePageFragment_ViewBinding<>(target, finder, source);
  }
}
