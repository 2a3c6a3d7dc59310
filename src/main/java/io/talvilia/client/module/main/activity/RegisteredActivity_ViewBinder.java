/*
 * Butter Knife binder for RegisteredActivity.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisteredActivity_ViewBinder implements ViewBinder<RegisteredActivity> {
  @Override public Unbinder bind(Finder finder, RegisteredActivity target, Object source) {
    // Each call yields its own ViewBinding, built from views finder resolves in source; it is also
    // the Unbinder.
    return new RegisteredActivity_ViewBinding<>(target, finder, source);
  }
}
