/*
 * Butter Knife binder for SplashActivity, which binds in onCreate right after setContentView so
 * its views exist.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashActivity_ViewBinder implements ViewBinder<SplashActivity> {
  @Override public Unbinder bind(Finder finder, SplashActivity target, Object source) {
    // Returns a new ViewBinding over target and source.
    return new SplashActivity_ViewBinding<>(target, finder, source);
  }
}
