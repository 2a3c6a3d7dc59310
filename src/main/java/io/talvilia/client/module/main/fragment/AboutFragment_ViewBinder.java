package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class AboutFragment_ViewBinder implements ViewBinder<AboutFragment> {
  @Override public Unbinder bind(Finder finder, AboutFragment target, Object source) {
    return new AboutFragment_ViewBinding<>(target, finder, source);
  }
}
