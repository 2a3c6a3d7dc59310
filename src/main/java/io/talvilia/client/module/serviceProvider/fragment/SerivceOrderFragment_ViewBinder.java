/*
 * Creates a SerivceOrderFragment_ViewBinding for the target; the returned Unbinder clears the
 * fields that binding set.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SerivceOrderFragment_ViewBinder implements ViewBinder<SerivceOrderFragment> {
  @Override public Unbinder bind(Finder finder, SerivceOrderFragment target, Object source) {
    return new SerivceOrderFragment_ViewBinding<>(target, finder, source);
  }
}
