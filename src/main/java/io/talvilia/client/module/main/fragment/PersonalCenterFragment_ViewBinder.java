package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the binding for a fragment. The returned Unbinder releases the views and listeners it
 * set.
 */
public final class PersonalCenterFragment_ViewBinder implements ViewBinder<PersonalCenterFragment> {
  @Override public Unbinder bind(Finder finder, PersonalCenterFragment target, Object source) {
    return new PersonalCenterFragment_ViewBinding<>(target, finder, source);
  }
}
