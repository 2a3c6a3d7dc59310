/*
 * Butter Knife binder for CommunityIntroducedActivity, handing all the work to its ViewBinding.
 */
package io.talvilia.client.module.communityIntroduced;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityIntroducedActivity_ViewBinder implements ViewBinder<CommunityIntroducedActivity> {
  @Override public Unbinder bind(Finder finder, CommunityIntroducedActivity target, Object source) {
    // Each call returns a new binding, which is also the Unbinder for it.
    return new CommunityIntroducedActivity_ViewBinding<>(target, finder, source);
  }
}
