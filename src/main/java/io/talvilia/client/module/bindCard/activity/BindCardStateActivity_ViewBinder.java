/*
 * Builds a BindCardStateActivity_ViewBinding for the activity and returns it as the Unbinder that
 * clears its three view fields.
 */
package io.talvilia.client.module.bindCard.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindCardStateActivity_ViewBinder implements ViewBinder<BindCardStateActivity> {
  @Override public Unbinder bind(Finder finder, BindCardStateActivity target, Object source) {
    return new BindCardStateActivity_ViewBinding<>(target, finder, source);
  }
}
