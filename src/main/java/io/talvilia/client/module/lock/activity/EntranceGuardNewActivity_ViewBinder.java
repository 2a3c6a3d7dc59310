/*
 * Butter Knife binder for EntranceGuardNewActivity; bind delegates every view lookup to the
 * ViewBinding.
 */
package io.talvilia.client.module.lock.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EntranceGuardNewActivity_ViewBinder implements ViewBinder<EntranceGuardNewActivity> {
  @Override public Unbinder bind(Finder finder, EntranceGuardNewActivity target, Object source) {
    // target is filled from views that finder finds in source.
    return new EntranceGuardNewActivity_ViewBinding<>(target, finder, source);
  }
}
