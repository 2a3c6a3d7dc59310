/*
 * Connects OrderDetailActivity's view fields and click handlers to its layout and clears them
 * again. The constructor looks up each required view by id, cast to its field's type, and attaches
 * listeners that forward clicks to onSubmitOrderButtonClicked and onClick. It keeps both clicked
 * views so unbind can detach their listeners. unbind nulls every view field and stored reference,
 * and a second call throws IllegalStateException.
 */
package io.talvilia.client.module.mettingRoom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View btOnlineBookingView;
  private View applyForEquipmentView;

  public OrderDetailActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        RelativeLayout.class);
    target.tvMeetingRoomName = finder.findRequiredViewAsType(source,
        R.id.tv_meeting_room_name, "field 'tvMeetingRoomName'",
        TextView.class);
    target.tvTimeSlot = finder.findRequiredViewAsType(source, R.id.tv_time_slot,
        "field 'tvTimeSlot'", TextView.class);
    target.meetingTitle = finder.findRequiredViewAsType(source, R.id.meeting_title,
        "field 'meetingTitle'", EditText.class);
    target.meetingNotes = finder.findRequiredViewAsType(source, R.id.meeting_notes,
        "field 'meetingNotes'", EditText.class);
    target.spacesAddress = finder.findRequiredViewAsType(source, R.id.spaces_address,
        "field 'spacesAddress'", TextView.class);
    target.tvUnitPrice = finder.findRequiredViewAsType(source, R.id.tv_unit_price,
        "field 'tvUnitPrice'", TextView.class);
    target.unit = finder.findRequiredViewAsType(source, R.id.unit, "field 'unit'",
        TextView.class);
    target.paymentTotalAmount = finder.findRequiredViewAsType(source,
        R.id.payment_total_amount, "field 'paymentTotalAmount'",
        TextView.class);
    target.usingLength = finder.findRequiredViewAsType(source, R.id.using_length,
        "field 'usingLength'", TextView.class);

    // Looked up as a plain View because it is used both as the btOnlineBooking field and as a
    // click source; the description names both uses for the error raised if the id is missing.
    View view = finder.findRequiredView(source, R.id.bt_online_booking,
        "field 'btOnlineBooking' and method 'onSubmitOrderButtonClicked'");
    target.btOnlineBooking = finder.castView(view, R.id.bt_online_booking,
        "field 'btOnlineBooking'", Button.class);
    btOnlineBookingView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onSubmitOrderButtonClicked(p0);
      }
    });

    target.supportEquipment = finder.findRequiredViewAsType(source, R.id.support_equipment,
        "field 'supportEquipment'", NoScrollGridView.class);
    target.llMeetingTitle = finder.findRequiredViewAsType(source, R.id.ll_meeting_title,
        "field 'llMeetingTitle'", LinearLayout.class);

    // No field is bound for this id; it only receives the listener that calls onClick.
    view = finder.findRequiredView(source, R.id.apply_for_equipment, "method 'onClick'");
    applyForEquipmentView = view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target once so the cleared check and the field resets use the same reference.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvMeetingRoomName = null;
    target.tvTimeSlot = null;
    target.meetingTitle = null;
    target.meetingNotes = null;
    target.spacesAddress = null;
    target.tvUnitPrice = null;
    target.unit = null;
    target.paymentTotalAmount = null;
    target.usingLength = null;
    target.btOnlineBooking = null;
    target.supportEquipment = null;
    target.llMeetingTitle = null;

    // Listeners are removed before the view references are dropped, since afterwards the views can
    // no longer be reached.
    btOnlineBookingView.setOnClickListener(null);
    btOnlineBookingView = null;

    applyForEquipmentView.setOnClickListener(null);
    applyForEquipmentView = null;

    this.target = null;
  }
}
