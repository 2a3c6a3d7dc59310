/*
 * Gives Butter Knife the binding for BindCardLocklistsActivity, where bind builds a view binding
 * that finds its views through finder in source.
 */
package io.talvilia.client.module.bindCard.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindCardLocklistsActivity_ViewBinder implements ViewBinder<BindCardLocklistsActivity> {
  /**
   * Source is where the views are looked up, and target is the screen whose fields receive them.
   */
  @Override public Unbinder bind(Finder finder, BindCardLocklistsActivity target, Object source) {
    return new BindCardLocklistsActivity_ViewBinding<>(target, finder, source);
  }
}
