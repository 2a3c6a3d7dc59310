/*
 * Butter Knife binder for MembershipsPayActivity, delegating to its ViewBinding.
 */
package io.talvilia.client.module.memberships;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MembershipsPayActivity_ViewBinder implements ViewBinder<MembershipsPayActivity> {
  @Override public Unbinder bind(Finder finder, MembershipsPayActivity target, Object source) {
    // target, finder and source pass through unchanged; keep the result to unbind later.
    return new MembershipsPayActivity_ViewBinding<>(target, finder, source);
  }
}
