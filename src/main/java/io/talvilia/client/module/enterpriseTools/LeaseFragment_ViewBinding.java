/*
 * Binds the lease fragment's list, its pull-to-refresh container and its no-data view from source,
 * and sets all three back to null on unbind.
 */
package io.talvilia.client.module.enterpriseTools;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class LeaseFragment_ViewBinding<T extends LeaseFragment> implements Unbinder {
  protected T target;

  public LeaseFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The type is the app's own RefreshLayout, so the layout must use that class and not another
    // refresh widget.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // Typed as RelativeLayout, so the no-data view in the layout must be that class.
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rlNoData = null;

    this.target = null;
  }
}
