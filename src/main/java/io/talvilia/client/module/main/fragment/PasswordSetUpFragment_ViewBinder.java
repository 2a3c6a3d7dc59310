package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class PasswordSetUpFragment_ViewBinder implements ViewBinder<PasswordSetUpFragment> {
  @Override public Unbinder bind(Finder finder, PasswordSetUpFragment target, Object source) {
    return new PasswordSetUpFragment_ViewBinding<>(target, finder, source);
  }
}
