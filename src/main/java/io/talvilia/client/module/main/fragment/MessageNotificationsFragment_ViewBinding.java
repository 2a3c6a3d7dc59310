/*
 * Binds the message notifications fragment's title, list, placeholder, refresh, scroll and text
 * views to its fields, and sends taps on the more view to onMoreClick(). The more view has no
 * field on the target. It is held in moreView only so unbind() can detach its listener. unbind()
 * nulls the fields, removes that listener and drops the target, and it throws if called again.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.refreshlayout.RefreshLayout;
import io.talvilia.client.view.wraprecyclerview.WrapRecyclerView;

public class MessageNotificationsFragment_ViewBinding<T extends MessageNotificationsFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is nulled by unbind() and checked there to reject a
   * second call.
   */
  protected T target;

  private View moreView;

  public MessageNotificationsFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.llTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'llTitle'", LinearLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", WrapRecyclerView.class);
    target.placeholderLayout = finder.findRequiredViewAsType(source, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", StickyScrollView.class);
    target.titleSpaceName = finder.findRequiredViewAsType(source, R.id.title_space_name, "field 'titleSpaceName'", TextView.class);
    target.load = finder.findRequiredViewAsType(source, R.id.load, "field 'load'", TextView.class);
    // Only a click is bound here, so the error text names just the method and no field is
    // assigned.
    view = finder.findRequiredView(source, R.id.more, "method 'onMoreClick'");
    moreView = view;
    // onMoreClick takes no arguments, so the tapped view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This guards against unbinding twice. After the first call, the target and moreView are both
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTitle = null;
    target.recyclerview = null;
    target.placeholderLayout = null;
    target.refreshLayout = null;
    target.mScrollView = null;
    target.titleSpaceName = null;
    target.load = null;

    // The listener is removed because it captures the target fragment. Nulling the field alone
    // would leave that link in place.
    moreView.setOnClickListener(null);
    moreView = null;

    this.target = null;
  }
}
