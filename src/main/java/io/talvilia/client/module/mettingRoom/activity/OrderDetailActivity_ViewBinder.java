/*
 * Butter Knife binder for OrderDetailActivity.
 */
package io.talvilia.client.module.mettingRoom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailActivity_ViewBinder implements ViewBinder<OrderDetailActivity> {
  @Override public Unbinder bind(Finder finder, OrderDetailActivity target, Object source) {
    // Creates a fresh ViewBinding per call; views are looked up in source through finder, and
    // unbind releases them.
    return new OrderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
