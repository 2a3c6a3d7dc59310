/*
 * Binds MyOrderActivity's layout: a ViewPager, a FixedIndicatorView and two TextViews go into
 * fields, the more layout becomes both a field and a click target, and title_left is a click
 * target only. Both clicks go to the activity's onClick, which tells them apart only by the View
 * passed in. unbind undoes this once, and a second call throws.
 */
package io.talvilia.client.module.my.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.shizhefei.view.indicator.FixedIndicatorView;

import io.talvilia.client.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
	protected T target;

	private View moreView;
	/**
	 * Held only so unbind can detach the listener, since the activity has no field for title_left.
	 */
	private View titleLeftView;

	public MyOrderActivity_ViewBinding(final T target, Finder Finder, Object source) {
		this.target = target;

		target.mViewPager = Finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
		// The view at indicator must be a FixedIndicatorView from the com.shizhefei indicator
		// library, or the cast throws during binding.
		target.mIndicator = Finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", FixedIndicatorView.class);
		target.titleLeftText = Finder.findRequiredViewAsType(source, R.id.title_left_text, "field 'titleLeftText'", TextView.class);
		target.moreName = Finder.findRequiredViewAsType(source, R.id.more_name, "field 'moreName'", TextView.class);
		View view;
		// Looked up once and then cast, so the more field, moreView and the listener all use the
		// same instance.
		view = Finder.findRequiredView(source, R.id.more, "field 'more' and method 'onClick'");
		target.more = Finder.castView(view, R.id.more, "field 'more'", LinearLayout.class);
		moreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// Shares onClick with more, so the handler must compare the View it receives to choose its
		// action.
		view = Finder.findRequiredView(source, R.id.title_left, "method 'onClick'");
		titleLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws here, because the first one leaves this.target null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mViewPager = null;
		target.mIndicator = null;
		target.titleLeftText = null;
		target.moreName = null;
		target.more = null;

		moreView.setOnClickListener(null);
		moreView = null;
		titleLeftView.setOnClickListener(null);
		titleLeftView = null;

		this.target = null;
	}
}
