/*
 * Connects SchedulesFragment to its layout: the constructor finds each required view by ID, casts
 * it and stores it in the fragment's fields. It also routes clicks on the add button and the
 * schedules-time view to onButtonClick through a debouncing listener. unbind reverses this by
 * clearing those fields and detaching both listeners, and it can only run once.
 */
package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;
import io.talvilia.client.view.StickyScrollView;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class SchedulesFragment_ViewBinding<T extends SchedulesFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this view's click listener.
   */
  private View btnAddTaskView;

  private View schedulesTimeView;

  public SchedulesFragment_ViewBinding(final T target, Finder source, Object object) {
    this.target = target;

    target.rvScheduleList = source.findRequiredViewAsType(object, R.id.rvScheduleList, "field 'rvScheduleList'", NoScrollListView.class);
    // One lookup serves both the btnAddTask field and the click binding, so the same view is cast
    // and then given a listener.
    View view = source.findRequiredView(object, R.id.btn_add_task, "field 'btnAddTask' and method 'onButtonClick'");
    target.btnAddTask = source.castView(view, R.id.btn_add_task, "field 'btnAddTask'", RelativeLayout.class);
    btnAddTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    target.load = source.findRequiredViewAsType(object, R.id.load, "field 'load'", TextView.class);
    target.placeholderLayout = source.findRequiredViewAsType(object, R.id.placeholder_layout, "field 'placeholderLayout'", LinearLayout.class);
    target.refreshLayout = source.findRequiredViewAsType(object, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.mScrollView = source.findRequiredViewAsType(object, R.id.scrollView, "field 'mScrollView'", StickyScrollView.class);
    target.titleSpaceName = source.findRequiredViewAsType(object, R.id.title_space_name, "field 'titleSpaceName'", TextView.class);
    // schedules_time has no field in the fragment; this view is only looked up to receive the
    // click listener.
    view = source.findRequiredView(object, R.id.schedules_time, "method 'onButtonClick'");
    schedulesTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvScheduleList = null;
    target.btnAddTask = null;
    target.load = null;
    target.placeholderLayout = null;
    target.refreshLayout = null;
    target.mScrollView = null;
    target.titleSpaceName = null;

    btnAddTaskView.setOnClickListener(null);
    btnAddTaskView = null;
    schedulesTimeView.setOnClickListener(null);
    schedulesTimeView = null;

    // Setting target to null is what makes any later unbind call fail the guard.
    this.target = null;
  }
}
