/*
 * Gives Butter Knife the binding for MyLnviteVisitorsActivity, where bind builds a view binding
 * that finds its views through finder in source.
 */
package io.talvilia.client.module.InviteVisitors;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyLnviteVisitorsActivity_ViewBinder implements ViewBinder<MyLnviteVisitorsActivity> {
  /**
   * The new binding is itself the Unbinder, so the caller keeps it to undo the binding.
   */
  @Override public Unbinder bind(Finder finder, MyLnviteVisitorsActivity target, Object source) {
    return new MyLnviteVisitorsActivity_ViewBinding<>(target, finder, source);
  }
}
