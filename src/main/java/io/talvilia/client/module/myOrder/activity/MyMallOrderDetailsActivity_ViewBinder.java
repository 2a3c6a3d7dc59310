/*
 * Butter Knife binder for MyMallOrderDetailsActivity; bind creates a
 * MyMallOrderDetailsActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package io.talvilia.client.module.myOrder.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMallOrderDetailsActivity_ViewBinder implements ViewBinder<MyMallOrderDetailsActivity> {
  @Override public Unbinder bind(Finder finder, MyMallOrderDetailsActivity target, Object source) {
    return new MyMallOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
