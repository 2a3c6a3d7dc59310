/*
 * Butter Knife binder for MainNewActivity, creating a new ViewBinding per bind call.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainNewActivity_ViewBinder implements ViewBinder<MainNewActivity> {
  @Override public Unbinder bind(Finder finder, MainNewActivity target, Object source) {
    // Views come from source by way of finder.
    return new MainNewActivity_ViewBinding<>(target, finder, source);
  }
}
