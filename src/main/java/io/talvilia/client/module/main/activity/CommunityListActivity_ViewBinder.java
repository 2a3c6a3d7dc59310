/*
 * Butter Knife binder for CommunityListActivity, passing target, finder and source to its
 * ViewBinding.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityListActivity_ViewBinder implements ViewBinder<CommunityListActivity> {
  @Override public Unbinder bind(Finder finder, CommunityListActivity target, Object source) {
    // The result doubles as the Unbinder for this binding.
    return new CommunityListActivity_ViewBinding<>(target, finder, source);
  }
}
