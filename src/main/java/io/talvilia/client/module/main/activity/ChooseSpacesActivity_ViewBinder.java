/*
 * Butter Knife binder for ChooseSpacesActivity; bind returns a new ViewBinding each time.
 */
package io.talvilia.client.module.main.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseSpacesActivity_ViewBinder implements ViewBinder<ChooseSpacesActivity> {
  @Override public Unbinder bind(Finder finder, ChooseSpacesActivity target, Object source) {
    // finder locates the views inside source for target.
    return new ChooseSpacesActivity_ViewBinding<>(target, finder, source);
  }
}
