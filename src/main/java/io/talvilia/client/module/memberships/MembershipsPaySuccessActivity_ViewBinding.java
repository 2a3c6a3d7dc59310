/*
 * Binds MembershipsPaySuccessActivity's layout, assigning four field-only views and wiring two
 * click targets: check_reservation_details calls share, and back_home_page calls backHomePage.
 * Each click handler is wrapped in a DebouncingOnClickListener, and each clicked view is kept here
 * so unbind can detach its listener. unbind clears the five fields and both listeners, then drops
 * target, so a second call throws.
 */
package io.talvilia.client.module.memberships;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class MembershipsPaySuccessActivity_ViewBinding<T extends MembershipsPaySuccessActivity> implements Unbinder {
  protected T target;

  private View checkReservationDetailsView;
  private View backHomePageView;

  /**
   * A missing id, or a view that is not of the requested class, throws IllegalStateException while
   * binding; the text argument names the field or method in that message.
   */
  public MembershipsPaySuccessActivity_ViewBinding(final T target, Finder Finder, Object source) {
    this.target = target;

    target.toolbar = Finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.title = Finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reservationComplete = Finder.findRequiredViewAsType(source, R.id.reservation_complete, "field 'reservationComplete'", TextView.class);
    View view;
    // The one view that is both a field and a click target; its clicks go to share, not to an
    // onClick.
    view = Finder.findRequiredView(source, R.id.check_reservation_details, "field 'checkReservationDetails' and method 'share'");
    target.checkReservationDetails = Finder.castView(view, R.id.check_reservation_details, "field 'checkReservationDetails'", TextView.class);
    checkReservationDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share(view);
      }
    });
    target.scroll = Finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    // back_home_page has no field on the activity, so backHomePageView is the only reference
    // unbind can use to remove this listener.
    view = Finder.findRequiredView(source, R.id.back_home_page, "method 'backHomePage'");
    backHomePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backHomePage(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is null once the first one finishes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.title = null;
    target.reservationComplete = null;
    target.checkReservationDetails = null;
    target.scroll = null;

    // Removing the listeners releases the anonymous classes that capture target, before the stored
    // views are nulled.
    checkReservationDetailsView.setOnClickListener(null);
    checkReservationDetailsView = null;
    backHomePageView.setOnClickListener(null);
    backHomePageView = null;

    this.target = null;
  }
}
