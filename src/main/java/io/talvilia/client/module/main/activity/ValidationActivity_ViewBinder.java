/*
 * Butter Knife binder for ValidationActivity; bind creates its ViewBinding.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ValidationActivity_ViewBinder implements ViewBinder<ValidationActivity> {
  @Override public Unbinder bind(Finder finder, ValidationActivity target, Object source) {
    // finder searches source for the views; the returned Unbinder releases them.
    return new ValidationActivity_ViewBinding<>(target, finder, source);
  }
}
