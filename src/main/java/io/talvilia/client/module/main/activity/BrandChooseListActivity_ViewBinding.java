/*
 * Fills the brand list activity's grid, toolbar and no-data panel from the given source, and nulls
 * them again on unbind.
 */
package io.talvilia.client.module.main.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class BrandChooseListActivity_ViewBinding<T extends BrandChooseListActivity> implements Unbinder {
  protected T target;

  public BrandChooseListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must hold all three.
    target.rlOrg = finder.findRequiredViewAsType(source, R.id.rl_org, "field 'rlOrg'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.rl_no_data = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A cleared binding throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlOrg = null;
    target.toolbar = null;
    target.rl_no_data = null;

    this.target = null;
  }
}
