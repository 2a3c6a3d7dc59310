package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for an activity. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class BrandChooseListActivity_ViewBinder implements ViewBinder<BrandChooseListActivity> {
  @Override public Unbinder bind(Finder finder, BrandChooseListActivity target, Object source) {
    return new BrandChooseListActivity_ViewBinding<>(target, finder, source);
  }
}
