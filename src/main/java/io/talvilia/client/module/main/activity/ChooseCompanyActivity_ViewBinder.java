/*
 * Butter Knife binder for ChooseCompanyActivity.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseCompanyActivity_ViewBinder implements ViewBinder<ChooseCompanyActivity> {
  @Override public Unbinder bind(Finder finder, ChooseCompanyActivity target, Object source) {
    // Builds a fresh ViewBinding on each call; as an Unbinder it lets the caller drop the bound
    // views.
    return new ChooseCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
