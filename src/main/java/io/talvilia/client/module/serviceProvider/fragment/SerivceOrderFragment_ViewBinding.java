/*
 * Looks up the refresh layout, recycler view and empty-state layout of a SerivceOrderFragment and
 * stores them in its fields; unbind nulls them again. Each lookup is required, so a missing id
 * fails during construction. No listeners are set, so unbind only clears fields.
 */
package io.talvilia.client.module.serviceProvider.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class SerivceOrderFragment_ViewBinding<T extends SerivceOrderFragment> implements Unbinder {
  protected T target;

  public SerivceOrderFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.recyclerView = null;
    target.rlNoData = null;

    this.target = null;
  }
}
