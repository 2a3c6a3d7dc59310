/*
 * Lets Butter Knife bind a LnviteVisitorsActivity: bind returns a new
 * LnviteVisitorsActivity_ViewBinding that looks up views in source and wires them.
 */
package io.talvilia.client.module.InviteVisitors;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LnviteVisitorsActivity_ViewBinder implements ViewBinder<LnviteVisitorsActivity> {
  @Override public Unbinder bind(Finder finder, LnviteVisitorsActivity target, Object source) {
    return new LnviteVisitorsActivity_ViewBinding<>(target, finder, source);
  }
}
