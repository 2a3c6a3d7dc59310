/*
 * Butter Knife binder for BillPayActivity.
 */
package io.talvilia.client.module.mettingRoom.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BillPayActivity_ViewBinder implements ViewBinder<BillPayActivity> {
  @Override public Unbinder bind(Finder finder, BillPayActivity target, Object source) {
    // Builds a new ViewBinding from target, finder and source; unbinding it releases the bound
    // views.
    return new BillPayActivity_ViewBinding<>(target, finder, source);
  }
}
