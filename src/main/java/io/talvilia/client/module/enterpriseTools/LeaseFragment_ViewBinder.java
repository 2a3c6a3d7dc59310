/*
 * Builds a LeaseFragment_ViewBinding for the fragment and returns it as the Unbinder that clears
 * its views.
 */
package io.talvilia.client.module.enterpriseTools;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LeaseFragment_ViewBinder implements ViewBinder<LeaseFragment> {
  @Override public Unbinder bind(Finder finder, LeaseFragment target, Object source) {
    return new LeaseFragment_ViewBinding<>(target, finder, source);
  }
}
