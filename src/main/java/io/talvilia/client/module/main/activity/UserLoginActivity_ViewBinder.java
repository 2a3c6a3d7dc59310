/*
 * Builds a UserLoginActivity_ViewBinding for the target. The returned Unbinder must be kept so the
 * views and the listener can be released later.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserLoginActivity_ViewBinder implements ViewBinder<UserLoginActivity> {
  @Override public Unbinder bind(Finder finder, UserLoginActivity target, Object source) {
    return new UserLoginActivity_ViewBinding<>(target, finder, source);
  }
}
