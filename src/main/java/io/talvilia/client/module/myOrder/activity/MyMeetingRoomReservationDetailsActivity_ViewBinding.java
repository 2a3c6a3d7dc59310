/*
 * Connects the activity's view fields and click methods to the views of its layout. The
 * constructor looks up each required view by id, casts it to the field's type, and for each
 * clickable view keeps a reference and sets a DebouncingOnClickListener that forwards to the
 * activity's method. unbind reverses this: it nulls every field, detaches the listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package io.talvilia.client.module.myOrder.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.amap.api.maps2d.MapView;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollGridView;

/**
 * 我的预约-会议室预约
 */

public class MyMeetingRoomReservationDetailsActivity_ViewBinding<T extends MyMeetingRoomReservationDetailsActivity> implements Unbinder {

    /**
     * Activity receiving the bindings; null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * The view references are kept only so unbind can detach their click listeners.
     */
    private View locationViewRef;

    private View txCancelOrderViewRef;

    private View shareViewRef;

    private View cancelOrderViewRef;

    private View txImmediatePaymentViewRef;

    private View navigationViewRef;

    public MyMeetingRoomReservationDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTimeSlot = finder.findRequiredViewAsType(source, R.id.tv_time_slot, "field 'tvTimeSlot'", TextView.class);
        target.supportEquipment = finder.findRequiredViewAsType(source, R.id.support_equipment, "field 'supportEquipment'", NoScrollGridView.class);
        target.llPaymentStatus = finder.findRequiredViewAsType(source, R.id.ll_payment_status, "field 'llPaymentStatus'", LinearLayout.class);
        target.iconPaymentStatus = finder.findRequiredViewAsType(source, R.id.icon_payment_status, "field 'iconPaymentStatus'", ImageView.class);
        target.textPaymentStatus = finder.findRequiredViewAsType(source, R.id.text_payment_status, "field 'textPaymentStatus'", TextView.class);
        target.mapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        // tv_location is both bound to tvLocation and forwards taps to onNavigation, the same
        // handler as img_navigation.
        View tv_location = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onNavigation'");
        target.tvLocation = finder.castView(tv_location, R.id.tv_location, "field 'tvLocation'", TextView.class);
        locationViewRef = tv_location;
        tv_location.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onNavigation();
            }
        });
        target.tvConferenceTheme = finder.findRequiredViewAsType(source, R.id.tv_conference_theme, "field 'tvConferenceTheme'", TextView.class);
        target.tvNote = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.participants = finder.findRequiredViewAsType(source, R.id.participants, "field 'participants'", RecyclerView.class);
        target.llShare = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
        // The cancel, cancel-order and payment views all call click(view), which tells them apart
        // by view id.
        View tx_cancel_order = finder.findRequiredView(source, R.id.tx_cancel_order, "field 'txCancelOrder' and method 'click'");
        target.txCancelOrder = finder.castView(tx_cancel_order, R.id.tx_cancel_order, "field 'txCancelOrder'", TextView.class);
        txCancelOrderViewRef = tx_cancel_order;
        tx_cancel_order.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.click(view);
            }
        });
        View share = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onShare'");
        target.share = finder.castView(share, R.id.share, "field 'share'", TextView.class);
        shareViewRef = share;
        share.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onShare();
            }
        });
        View cancel_order = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'click'");
        target.cancelOrder = finder.castView(cancel_order, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
        cancelOrderViewRef = cancel_order;
        cancel_order.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.click(view);
            }
        });
        View tx_immediate_payment = finder.findRequiredView(source, R.id.tx_immediate_payment, "field 'txImmediatePayment' and method 'click'");
        target.txImmediatePayment = finder.castView(tx_immediate_payment, R.id.tx_immediate_payment, "field 'txImmediatePayment'", TextView.class);
        txImmediatePaymentViewRef = tx_immediate_payment;
        tx_immediate_payment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.click(view);
            }
        });
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.load = finder.findRequiredViewAsType(source, R.id.load, "field 'load'", TextView.class);
        target.llConferenceTheme = finder.findRequiredViewAsType(source, R.id.ll_conference_theme, "field 'llConferenceTheme'", LinearLayout.class);

        // img_navigation gets only a listener and no field.
        View img_navigation = finder.findRequiredView(source, R.id.img_navigation, "method 'onNavigation'");
        navigationViewRef = img_navigation;
        img_navigation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onNavigation();
            }
        });
    }

    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvName = null;
        target.tvTimeSlot = null;
        target.supportEquipment = null;
        target.llPaymentStatus = null;
        target.iconPaymentStatus = null;
        target.textPaymentStatus = null;
        target.mapView = null;
        target.tvLocation = null;
        target.tvConferenceTheme = null;
        target.tvNote = null;
        target.relativeLayout = null;
        target.participants = null;
        target.llShare = null;
        target.txCancelOrder = null;
        target.share = null;
        target.cancelOrder = null;
        target.txImmediatePayment = null;
        target.scrollView = null;
        target.load = null;
        target.llConferenceTheme = null;

        // Removing the listeners drops their captured reference to the activity.
        locationViewRef.setOnClickListener(null);
        locationViewRef = null;

        txCancelOrderViewRef.setOnClickListener(null);
        txCancelOrderViewRef = null;

        shareViewRef.setOnClickListener(null);
        shareViewRef = null;

        cancelOrderViewRef.setOnClickListener(null);
        cancelOrderViewRef = null;

        txImmediatePaymentViewRef.setOnClickListener(null);
        txImmediatePaymentViewRef = null;

        navigationViewRef.setOnClickListener(null);
        navigationViewRef = null;

        // Cleared last, so any later unbind call throws.
        this.target = null;
    }
}
