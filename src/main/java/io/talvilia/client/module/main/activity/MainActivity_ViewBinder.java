/*
 * Butter Knife binder for MainActivity; bind only constructs the matching ViewBinding.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder<MainActivity> {
  @Override public Unbinder bind(Finder finder, MainActivity target, Object source) {
    // Call unbind on the result to release the views it bound.
    return new MainActivity_ViewBinding<>(target, finder, source);
  }
}
