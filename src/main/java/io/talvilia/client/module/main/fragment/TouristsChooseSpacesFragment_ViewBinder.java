/*
 * Gives ButterKnife a factory that binds a TouristsChooseSpacesFragment to a view source and
 * returns the binding as its Unbinder.
 */
package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TouristsChooseSpacesFragment_ViewBinder implements ViewBinder<TouristsChooseSpacesFragment> {
  @Override public Unbinder bind(Finder finder, TouristsChooseSpacesFragment target, Object source) {
    return new TouristsChooseSpacesFragment_ViewBinding<>(target, finder, source);
  }
}
