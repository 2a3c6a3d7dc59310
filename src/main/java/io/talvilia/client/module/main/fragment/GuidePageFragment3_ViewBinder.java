/*
 * Butter Knife binder for the fragment GuidePageFragment3, built the same way as the other
 * fragment binders here.
 */
package io.talvilia.client.module.main.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuidePageFragment3_ViewBinder implements ViewBinder<GuidePageFragment3> {
  @Override public Unbinder bind(Finder finder, GuidePageFragment3 target, Object source) {
    // source holds the fragment's views; unbind releases them.
    return new GuidePageFragment3_ViewBinding<>(target, finder, source);
  }
}
