/*
 * Attaches the views of a meeting-details layout to fields of the target activity and sends two
 * clicks to its onClick. The constructor looks up each view by resource id in source through the
 * Finder and assigns it to the matching target field. It also keeps the two clickable views in
 * private fields so unbind can detach their listeners later. unbind reverses everything and clears
 * target last, so it works once per binding and throws on any later call.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;

public class MeetingDetailsActivityNew_ViewBinding<T extends MeetingDetailsActivityNew> implements Unbinder {
  /**
   * The bound activity; it becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back view's click listener, because the target has no field
   * for this view.
   */
  private View titleBackView;

  private View btOnlineBookingView;

  public MeetingDetailsActivityNew_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'titleView'", RelativeLayout.class);
    target.rlSpacesImg = finder.findRequiredViewAsType(source, R.id.rl_spaces_img, "field 'rlSpacesImg'", RelativeLayout.class);
    target.spacesImg = finder.findRequiredViewAsType(source, R.id.spaces_img, "field 'spacesImg'", ImageView.class);
    target.spacesName = finder.findRequiredViewAsType(source, R.id.spaces_name, "field 'spacesName'", TextView.class);
    target.spacesAddress = finder.findRequiredViewAsType(source, R.id.spaces_address, "field 'spacesAddress'", TextView.class);
    target.listingPrice = finder.findRequiredViewAsType(source, R.id.listing_price, "field 'listingPrice'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.paymentTotalAmount = finder.findRequiredViewAsType(source, R.id.payment_total_amount, "field 'paymentTotalAmount'", TextView.class);
    target.usingLength = finder.findRequiredViewAsType(source, R.id.using_length, "field 'usingLength'", TextView.class);
    // The booking button is first looked up as a plain View because that one view is needed for
    // the typed field, for the listener and for unbind; the description names both uses for the
    // failure message.
    view = finder.findRequiredView(source, R.id.bt_online_booking, "field 'btOnlineBooking' and method 'onClick'");
    // castView checks that the found view is a Button before it is stored on the target.
    target.btOnlineBooking = finder.castView(view, R.id.bt_online_booking, "field 'btOnlineBooking'", Button.class);
    btOnlineBookingView = view;
    // Both listeners call the same target.onClick, so the activity has to tell the booking button
    // and the back view apart by the id of v.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
    target.textPrompt = finder.findRequiredViewAsType(source, R.id.text_prompt, "field 'textPrompt'", TextView.class);
    target.isClosed = finder.findRequiredViewAsType(source, R.id.is_closed, "field 'isClosed'", TextView.class);
    target.linearLayout = finder.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    // The back view is looked up only for its click handler; no target field receives it.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check because target was set to null at the end of the first
    // call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.scrollView = null;
    target.titleView = null;
    target.rlSpacesImg = null;
    target.spacesImg = null;
    target.spacesName = null;
    target.spacesAddress = null;
    target.listingPrice = null;
    target.viewPager = null;
    target.recyclerView = null;
    target.paymentTotalAmount = null;
    target.usingLength = null;
    target.btOnlineBooking = null;
    target.textPrompt = null;
    target.isClosed = null;
    target.linearLayout = null;

    // Detaching the listeners means the views stop holding the anonymous listeners, which capture
    // target.
    btOnlineBookingView.setOnClickListener(null);
    btOnlineBookingView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    // Cleared last, after every field and listener has been released.
    this.target = null;
  }
}
