/*
 * Butter Knife binder for MembershipsListActivity; bind makes a new ViewBinding each call.
 */
package io.talvilia.client.module.memberships;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MembershipsListActivity_ViewBinder implements ViewBinder<MembershipsListActivity> {
  @Override public Unbinder bind(Finder finder, MembershipsListActivity target, Object source) {
    // The ViewBinding does the lookups through finder and is returned as the Unbinder.
    return new MembershipsListActivity_ViewBinding<>(target, finder, source);
  }
}
