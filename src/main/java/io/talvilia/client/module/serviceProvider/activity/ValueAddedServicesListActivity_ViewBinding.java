/*
 * Connects six fields of ValueAddedServicesListActivity to views in its layout and forwards clicks
 * on the add-task button to onAddTaskClicked with the clicked view. Every lookup is required, so a
 * missing or mistyped view throws during construction. unbind nulls the fields and removes the
 * listener. A second unbind throws because target is cleared at the end of the first.
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class ValueAddedServicesListActivity_ViewBinding<T extends ValueAddedServicesListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from the button.
   */
  private View btnAddTaskView;

  public ValueAddedServicesListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mRecylerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecylerView'", RecyclerView.class);
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = finder.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_add_task, "method 'onAddTaskClicked'");
    btnAddTaskView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        // p0 is the add-task button itself, passed through unchanged.
        target.onAddTaskClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.mRecylerView = null;
    target.mToolBar = null;
    target.rlNoData = null;
    target.tvNoData = null;
    target.ivNoData = null;

    // Clearing the listener releases the anonymous listener's hold on the activity.
    btnAddTaskView.setOnClickListener(null);
    btnAddTaskView = null;

    this.target = null;
  }
}
