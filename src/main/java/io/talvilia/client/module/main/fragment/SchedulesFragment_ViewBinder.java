package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class SchedulesFragment_ViewBinder implements ViewBinder<SchedulesFragment> {
  @Override public Unbinder bind(Finder finder, SchedulesFragment target, Object source) {
    return new SchedulesFragment_ViewBinding<>(target, finder, source);
  }
}
