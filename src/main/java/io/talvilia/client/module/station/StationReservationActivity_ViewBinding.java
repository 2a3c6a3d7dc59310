/*
 * Binds eleven views of a StationReservationActivity to its fields. Clicks on the online-booking
 * button and on the choose_time view both go to the activity's one onClick(View), which can tell
 * them apart by the view passed in. unbind nulls the fields, detaches both listeners and then
 * clears target.
 */
package io.talvilia.client.module.station;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.expandtab.MenuView;

public class StationReservationActivity_ViewBinding<T extends StationReservationActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove its listener; the activity has no field for choose_time.
   */
  private View viewChooseTime;

  /**
   * Same view as btOnlineBooking, held here so unbind can still reach it after that field is
   * nulled.
   */
  private View viewBtOnlineBooking;

  public StationReservationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mToolBar = finder.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", RelativeLayout.class);
    target.menuView = finder.findRequiredViewAsType(source, R.id.menu_view, "field 'menuView'", MenuView.class);
    target.llSelect = finder.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.selectTitle = finder.findRequiredViewAsType(source, R.id.select_title, "field 'selectTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
    target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.timeIcon = finder.findRequiredViewAsType(source, R.id.time_icon, "field 'timeIcon'", ImageView.class);
    target.chooseRecyclerView = finder.findRequiredViewAsType(source, R.id.choose_recycler_view, "field 'chooseRecyclerView'", RecyclerView.class);
    // One lookup serves both the field cast and the click listener, so both apply to the same
    // view.
    view = finder.findRequiredView(source, R.id.bt_online_booking, "field 'btOnlineBooking' and method 'onClick'");
    target.btOnlineBooking = finder.castView(view, R.id.bt_online_booking, "field 'btOnlineBooking'", Button.class);
    viewBtOnlineBooking = view;
    // The debouncing listener ignores taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.paymentTotalAmount = finder.findRequiredViewAsType(source, R.id.payment_total_amount, "field 'paymentTotalAmount'", TextView.class);
    // Looked up by id only, with no cast, since the view is used just for its listener.
    view = finder.findRequiredView(source, R.id.choose_time, "method 'onClick'");
    viewChooseTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.menuView = null;
    target.llSelect = null;
    target.selectTitle = null;
    target.recyclerView = null;
    target.noData = null;
    target.time = null;
    target.timeIcon = null;
    target.chooseRecyclerView = null;
    target.btOnlineBooking = null;
    target.paymentTotalAmount = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewBtOnlineBooking.setOnClickListener(null);
    viewBtOnlineBooking = null;
    viewChooseTime.setOnClickListener(null);
    viewChooseTime = null;

    this.target = null;
  }
}
