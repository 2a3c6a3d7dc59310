/*
 * Builds a ContractDetailsActivity_ViewBinding for the activity and returns it as the Unbinder for
 * its thirty view fields.
 */
package io.talvilia.client.module.enterpriseTools;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContractDetailsActivity_ViewBinder implements ViewBinder<ContractDetailsActivity> {
  @Override public Unbinder bind(Finder finder, ContractDetailsActivity target, Object source) {
    return new ContractDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
