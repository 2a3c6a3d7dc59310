/*
 * Gives ButterKnife a factory for the brand list activity: each bind returns a new ViewBinding
 * holding that activity's three views.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BrandChooseListActivity_ViewBinder implements ViewBinder<BrandChooseListActivity> {
  @Override public Unbinder bind(Finder finder, BrandChooseListActivity target, Object source) {
    return new BrandChooseListActivity_ViewBinding<>(target, finder, source);
  }
}
