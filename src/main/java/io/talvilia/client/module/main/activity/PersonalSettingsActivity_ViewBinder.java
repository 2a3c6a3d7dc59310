/*
 * Butter Knife binder for PersonalSettingsActivity; bind delegates to a freshly made ViewBinding.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonalSettingsActivity_ViewBinder implements ViewBinder<PersonalSettingsActivity> {
  @Override public Unbinder bind(Finder finder, PersonalSettingsActivity target, Object source) {
    // The returned Unbinder releases these bindings later.
    return new PersonalSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
