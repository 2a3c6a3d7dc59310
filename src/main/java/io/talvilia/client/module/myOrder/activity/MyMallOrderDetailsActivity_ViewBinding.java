/*
 * Connects the mall order detail layout to MyMallOrderDetailsActivity's fields, and routes clicks
 * on contact_merchant and tx_immediate_payment to its click method. The constructor resolves each
 * id through Finder. Finder fails with the given field description when a required view is missing
 * or has the wrong type. The two clickable views are kept so that unbind can detach their
 * listeners. unbind clears everything once; a second call finds target null and throws
 * IllegalStateException.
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

public class MyMallOrderDetailsActivity_ViewBinding<T extends MyMallOrderDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener set in the constructor.
     */
    private View contactMerchantView;

    /**
     * tx_immediate_payment has no field on the activity, so this reference is the only handle
     * unbind has on it.
     */
    private View txImmediatePaymentView;

    public MyMallOrderDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        target.llPaymentStatus = finder.findRequiredViewAsType(source, R.id.ll_payment_status, "field 'llPaymentStatus'", LinearLayout.class);
        target.iconPaymentStatus = finder.findRequiredViewAsType(source, R.id.icon_payment_status, "field 'iconPaymentStatus'", ImageView.class);
        target.textPaymentStatus = finder.findRequiredViewAsType(source, R.id.text_payment_status, "field 'textPaymentStatus'", TextView.class);
        target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", NoScrollListView.class);
        target.placeOrderTime = finder.findRequiredViewAsType(source, R.id.place_order_time, "field 'placeOrderTime'", TextView.class);
        target.placeOrderSerialNumber = finder.findRequiredViewAsType(source, R.id.place_order_serial_number, "field 'placeOrderSerialNumber'", TextView.class);
        target.methodPayment = finder.findRequiredViewAsType(source, R.id.method_payment, "field 'methodPayment'", TextView.class);
        target.rlButReserved = finder.findRequiredViewAsType(source, R.id.rl_but_reserved, "field 'rlButReserved'", RelativeLayout.class);
        target.paymentTotalAmount = finder.findRequiredViewAsType(source, R.id.payment_total_amount, "field 'paymentTotalAmount'", TextView.class);
        // The view is looked up as a plain View first, because that same object receives the
        // listener and is kept. castView then checks it is a TextView for the field.
        view = finder.findRequiredView(source, R.id.contact_merchant, "field 'contactMerchant' and method 'click'");
        target.contactMerchant = finder.castView(view, R.id.contact_merchant, "field 'contactMerchant'", TextView.class);
        contactMerchantView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the clicked view itself so click can switch on its id.
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tx_immediate_payment, "method 'click'");
        txImmediatePaymentView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the view references below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the activity's hold on its views.
        target.toolbar = null;
        target.llPaymentStatus = null;
        target.iconPaymentStatus = null;
        target.textPaymentStatus = null;
        target.list = null;
        target.placeOrderTime = null;
        target.placeOrderSerialNumber = null;
        target.methodPayment = null;
        target.rlButReserved = null;
        target.paymentTotalAmount = null;
        target.contactMerchant = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into target.
        contactMerchantView.setOnClickListener(null);
        contactMerchantView = null;
        txImmediatePaymentView.setOnClickListener(null);
        txImmediatePaymentView = null;

        // Cleared last, so the guard at the top fires on any later call.
        this.target = null;
    }
}
