/*
 * Gives Butter Knife the binding for CommonProblemsActivity, where bind builds a view binding that
 * finds its views through finder in source.
 */
package io.talvilia.client.module.Util.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonProblemsActivity_ViewBinder implements ViewBinder<CommonProblemsActivity> {
  /**
   * The target, finder and source passed in go on unchanged to the binding, which is returned as
   * the Unbinder.
   */
  @Override public Unbinder bind(Finder finder, CommonProblemsActivity target, Object source) {
    return new CommonProblemsActivity_ViewBinding<>(target, finder, source);
  }
}
