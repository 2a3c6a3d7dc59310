/*
 * Copies views from the invite-visitors layout into the target activity's fields and sends taps on
 * the add-task button to target.onClick through a debouncing listener. unbind reverses this. The
 * constructor must run first, and a second unbind throws.
 */
package io.talvilia.client.module.InviteVisitors;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

public class MyLnviteVisitorsActivity_ViewBinding<T extends MyLnviteVisitorsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the button view apart from target.btnAddTask so that unbind can still remove its click
   * listener after the target field is cleared.
   */
  private View btnAddTaskView;

  public MyLnviteVisitorsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", RelativeLayout.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // A single lookup serves both the field and the click handler. castView then types the same
    // view as a Button.
    view = finder.findRequiredView(source, R.id.btn_add_task, "field 'btnAddTask' and method 'onClick'");
    target.btnAddTask = finder.castView(view, R.id.btn_add_task, "field 'btnAddTask'", Button.class);
    btnAddTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.rlNoDate = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoDate'", RelativeLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mToolBar = null;
    target.listView = null;
    target.refreshLayout = null;
    target.btnAddTask = null;
    target.rlNoDate = null;

    // Removing the listener stops later taps from calling onClick on a released activity.
    btnAddTaskView.setOnClickListener(null);
    btnAddTaskView = null;


    this.target = null;
  }
}
