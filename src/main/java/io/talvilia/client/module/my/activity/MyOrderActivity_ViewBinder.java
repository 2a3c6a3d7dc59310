/*
 * Butter Knife binder for MyOrderActivity: bind passes the target, finder and source to a new
 * MyOrderActivity_ViewBinding and returns it as the Unbinder.
 */
package io.talvilia.client.module.my.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
  @Override public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
    return new MyOrderActivity_ViewBinding<>(target, finder, source);
  }
}
