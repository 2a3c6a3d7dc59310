/*
 * Butter Knife binder for MembershipsPaySuccessActivity; each bind builds one new ViewBinding.
 */
package io.talvilia.client.module.memberships;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MembershipsPaySuccessActivity_ViewBinder implements ViewBinder<MembershipsPaySuccessActivity> {
  @Override public Unbinder bind(Finder finder, MembershipsPaySuccessActivity target, Object source) {
    // That binding finds views in source via finder and releases them on unbind.
    return new MembershipsPaySuccessActivity_ViewBinding<>(target, finder, source);
  }
}
