/*
 * Connects the meeting-room order detail layout to MyMeetingRoomOrderDetailsActivity's fields, and
 * sends clicks on tx_immediate_payment and cancel_order to its click method; unbind undoes both.
 * Each lookup through Finder is required and carries a description used when the view is missing
 * or has the wrong type. Both clickable views are also fields, so each is found once, cast for its
 * field and kept for listener removal. unbind can run once: it throws IllegalStateException after
 * target has been cleared.
 */
package io.talvilia.client.module.myOrder.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import io.talvilia.client.R;
import io.talvilia.client.view.NoScrollListView;

public class MyMeetingRoomOrderDetailsActivity_ViewBinding<T extends MyMeetingRoomOrderDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept, along with cancelOrderView, so unbind can detach exactly the listeners the constructor
     * set.
     */
    private View txImmediatePaymentView;

    private View cancelOrderView;

    public MyMeetingRoomOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.placeOrderTime = finder.findRequiredViewAsType(source, R.id.place_order_time, "field 'placeOrderTime'", TextView.class);
        target.placeOrderSerialNumber = finder.findRequiredViewAsType(source, R.id.place_order_serial_number, "field 'placeOrderSerialNumber'", TextView.class);
        target.llPaymentStatus = finder.findRequiredViewAsType(source, R.id.ll_payment_status, "field 'llPaymentStatus'", LinearLayout.class);
        target.iconPaymentStatus = finder.findRequiredViewAsType(source, R.id.icon_payment_status, "field 'iconPaymentStatus'", ImageView.class);
        target.textPaymentStatus = finder.findRequiredViewAsType(source, R.id.text_payment_status, "field 'textPaymentStatus'", TextView.class);
        target.notPayExplain = finder.findRequiredViewAsType(source, R.id.not_pay_explain, "field 'notPayExplain'", TextView.class);
        target.listView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
        target.methodPayment = finder.findRequiredViewAsType(source, R.id.method_payment, "field 'methodPayment'", TextView.class);
        target.tvPayType = finder.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
        target.tvCountDownRemind = finder.findRequiredViewAsType(source, R.id.tv_count_down_remind, "field 'tvCountDownRemind'", TextView.class);
        // The same View object becomes the field, gets the listener and is kept for unbind;
        // castView checks that it is a TextView.
        view = finder.findRequiredView(source, R.id.tx_immediate_payment, "field 'txImmediatePayment' and method 'click'");
        target.txImmediatePayment = finder.castView(view, R.id.tx_immediate_payment, "field 'txImmediatePayment'", TextView.class);
        txImmediatePaymentView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view so click can dispatch on its id between paying and
                // cancelling.
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel_order, "field 'cancelOrder' and method 'click'");
        target.cancelOrder = finder.castView(view, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
        cancelOrderView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
        target.rlReserved = finder.findRequiredViewAsType(source, R.id.rl_reserved, "field 'rlReserved'", RelativeLayout.class);
        target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Stops a repeated unbind, which would otherwise dereference views already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears all fifteen bound fields, including the two clickable ones, so the activity no
        // longer holds any of these views.
        target.toolbar = null;
        target.placeOrderTime = null;
        target.placeOrderSerialNumber = null;
        target.llPaymentStatus = null;
        target.iconPaymentStatus = null;
        target.textPaymentStatus = null;
        target.notPayExplain = null;
        target.listView = null;
        target.methodPayment = null;
        target.tvPayType = null;
        target.tvCountDownRemind = null;
        target.txImmediatePayment = null;
        target.cancelOrder = null;
        target.rlReserved = null;
        target.relativeLayout = null;

        // Listeners are removed before the references are dropped, so neither view calls back into
        // the cleared target.
        txImmediatePaymentView.setOnClickListener(null);
        txImmediatePaymentView = null;
        cancelOrderView.setOnClickListener(null);
        cancelOrderView = null;

        // Cleared last, so the guard above rejects any later unbind.
        this.target = null;
    }
}
