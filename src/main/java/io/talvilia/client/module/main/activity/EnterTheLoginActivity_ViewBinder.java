/*
 * Gives ButterKnife a factory for the sign-in entry screen: each bind returns a new ViewBinding
 * with its views and click handlers.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EnterTheLoginActivity_ViewBinder implements ViewBinder<EnterTheLoginActivity> {
  @Override public Unbinder bind(Finder finder, EnterTheLoginActivity target, Object source) {
    return new EnterTheLoginActivity_ViewBinding<>(target, finder, source);
  }
}
