/*
 * Connects OpenDoorRecordActivity to its layout. The constructor looks up each view the activity
 * marks with @BindView, by id and type, and stores it in the activity's fields. It then attaches
 * debouncing click listeners to the before, after and title_back views, and all three forward to
 * onButtonClick. These three views are kept so unbind can detach their listeners; unbind then
 * clears every field and the target, so it can run only once.
 */
package io.talvilia.client.module.lock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.calendar.schedule.ListScheduleLayout;
import io.talvilia.client.view.calendar.schedule.SchedulelistView;

public class OpenDoorRecordActivity_ViewBinding<T extends OpenDoorRecordActivity> implements Unbinder {
  protected T target;

  private View beforeView;

  private View afterView;

  private View titleBackView;

  public OpenDoorRecordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // These are required lookups: a missing view or one of the wrong type makes the Finder throw,
    // and the quoted field name goes into the message.
    target.titleView = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'titleView'", RelativeLayout.class);
    target.slSchedule = finder.findRequiredViewAsType(source, R.id.slSchedule, "field 'slSchedule'", ListScheduleLayout.class);
    target.txMonth = finder.findRequiredViewAsType(source, R.id.month, "field 'txMonth'", TextView.class);
    target.rvScheduleList = finder.findRequiredViewAsType(source, R.id.rvScheduleList, "field 'rvScheduleList'", SchedulelistView.class);
    target.rlNoData = finder.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvNoData = finder.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_title, "field 'imgTitle'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.before, "method 'onButtonClick'");
    beforeView = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so a quick double tap on before or after moves the month once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.after, "method 'onButtonClick'");
    afterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_back, "method 'onButtonClick'");
    titleBackView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.slSchedule = null;
    target.txMonth = null;
    target.rvScheduleList = null;
    target.rlNoData = null;
    target.tvNoData = null;
    target.imgTitle = null;

    // Each listener is removed before its view reference is dropped, so the views no longer point
    // back into the activity.
    beforeView.setOnClickListener(null);
    beforeView = null;
    afterView.setOnClickListener(null);
    afterView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
