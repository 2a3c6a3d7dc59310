/*
 * Assigns three views from MyOrderFragment's layout to its fields: a RecyclerView, the rl_no_data
 * RelativeLayout and a RefreshLayout. No listeners are attached, so unbind only nulls those fields
 * and target. Missing ids or wrong classes throw during binding, and a second unbind throws.
 */
package io.talvilia.client.module.my.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class MyOrderFragment_ViewBinding<T extends MyOrderFragment> implements Unbinder {
	protected T target;


	/**
	 * target is not final here because no anonymous listener captures it.
	 */
	public MyOrderFragment_ViewBinding(T target, Finder Finder, Object source) {
		this.target = target;

		target.recyclerView = Finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.rlNoData = Finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
		target.refreshLayout = Finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// Throws once bindings are cleared, since the first unbind sets this.target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.recyclerView = null;
		target.rlNoData = null;
		target.refreshLayout = null;

		this.target = null;
	}
}
