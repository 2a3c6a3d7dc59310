/*
 * Gives Butter Knife the binding for JavaScriptWebActivity, where bind builds a view binding that
 * finds its views through finder in source.
 */
package io.talvilia.client.module.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JavaScriptWebActivity_ViewBinder implements ViewBinder<JavaScriptWebActivity> {
  /**
   * A fresh binding is made on each call, and its Unbinder undoes only that binding.
   */
  @Override public Unbinder bind(Finder finder, JavaScriptWebActivity target, Object source) {
    return new JavaScriptWebActivity_ViewBinding<>(target, finder, source);
  }
}
