package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class GuidePageFragment_ViewBinder implements ViewBinder<GuidePageFragment> {
  @Override public Unbinder bind(Finder finder, GuidePageFragment target, Object source) {
    return new GuidePageFragment_ViewBinding<>(target, finder, source);
  }
}
