/*
 * Lists the user's orders in a RecyclerView, with controls that depend on each order's status and
 * a payment countdown for unpaid orders. onBindViewHolder first resets the reused row by hiding
 * the action areas, cancelling the old countdown and enabling the pay button again. It then shows
 * the payment controls and starts a countdown for "unpaid", shows only the operation area for
 * "paid", and fills the texts, image and payment method. Tapping the product opens a details
 * screen chosen by invoice type, pay opens OrderUtil's dialog, and cancel shows a loading dialog
 * until OrderUtil reports back through complete.
 */
package io.talvilia.client.module.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.dialog.LoadingDialog;
import io.talvilia.client.kbInterface.ConfirmDialogOutInterface;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.util.TextUtilTalvilia;
import io.talvilia.client.util.TimeFormattingUtil;
import io.talvilia.client.utilnew.OrderTimeUtils;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.TimeCountDownTimerUtils;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.view.img.RoundedImageView;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ReservationViewHolder> implements ConfirmDialogOutInterface {

    /**
     * The caller's list itself, read directly at each bind.
     */
    private ArrayList<InvoiceModel> mInvoices;
    /**
     * Helper obtained with getInstance and used for state text, payment method, the pay dialog and
     * cancelling.
     */
    OrderUtil orderUtil;
    private LayoutInflater inflater;
    Activity activity;
    private static final String TAG = "MyOrderAdapter";

    public MyOrderAdapter(Activity activity, ArrayList<InvoiceModel> mInvoices) {
        this.mInvoices = mInvoices;
        this.activity = activity;
        orderUtil = OrderUtil.getInstance();
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.my_order_item, parent, false);
        ReservationViewHolder holder = new ReservationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {
        final InvoiceModel model = mInvoices.get(position);
        if (model != null) {
            // The state label is filled by OrderUtil from the order.
            orderUtil.payState(activity, model, holder.state);
            // Every optional control is hidden first so a row reused from an unpaid order does not
            // keep its buttons; the status checks below show only what applies.
            holder.mImmediatePayment.setVisibility(View.GONE);
            holder.rlReserved.setVisibility(View.GONE);
            holder.cancelOrder.setVisibility(View.GONE);
            holder.rlOperation.setVisibility(View.GONE);
            // The countdown of the order the row showed before stops, and its timeout is undone.
            if (holder.payTimeCountDownTimer != null) {
                holder.payTimeCountDownTimer.cancel();
            }
            // Re-enabled here because the previous countdown's onFinish may have disabled it for
            // an expired order.
            holder.mImmediatePayment.setEnabled(true);
            // The status is compared through its toString form; any value other than "unpaid" or
            // "paid" leaves all action areas hidden.
            if (model.status.toString().equals("unpaid")) {
                holder.rlReserved.setVisibility(View.VISIBLE);
                holder.rlOperation.setVisibility(View.VISIBLE);
                holder.mImmediatePayment.setVisibility(View.VISIBLE);
                // getOutTime gives the seconds left before the order times out, for example 900,
                // which the timer counts down as 900000 ms.
                holder.startPayTimer(OrderTimeUtils.getOutTime(model.getCreated_at()));
            }else if(model.status.toString().equals("paid")) {
                holder.rlOperation.setVisibility(View.VISIBLE);
            }
            if (model.sales_customer != null) {
                // For an "org" customer the name is added in brackets, so serial A1 and name X
                // show as A1(X); other customers and a missing customer show the serial alone.
                if (model.sales_customer.foreign_type.equalsIgnoreCase("org")) {
                    TextUtilTalvilia.setText(holder.orderSerialNumber, Utils.getResourceString(R.string.place_order_serial_number_1, model.serial_number + "(" + model.sales_customer.name + ")"));
                } else {
                    TextUtilTalvilia.setText(holder.orderSerialNumber, Utils.getResourceString(R.string.place_order_serial_number_1, model.serial_number));
                }
            } else {
                TextUtilTalvilia.setText(holder.orderSerialNumber, Utils.getResourceString(R.string.place_order_serial_number_1, model.serial_number));
            }

            TextUtilTalvilia.setText(holder.description, model.description);
            // With no location the text is cleared, so a recycled row drops the previous order's
            // location.
            if (model.location != null) {
                TextUtilTalvilia.setText(holder.location, model.location.name);
            } else {
                TextUtilTalvilia.setText(holder.location, "");
            }

            // Only the first image is shown; with no images the placeholder is loaded directly,
            // which also replaces a recycled row's picture.
            if (model.images != null && model.images.size() > 0) {
                Glide.with(CustomerApplication.getContext())
                        .load(model.images.get(0))
                        .placeholder(R.drawable.img_placeholder)
                        .into(holder.image);
            } else {
                Glide.with(CustomerApplication.getContext())
                        .load(R.drawable.img_placeholder)
                        .into(holder.image);
            }


            TextUtilTalvilia.setText(holder.tvName, model.title);
            // Cleared first so the previous order's text does not remain; paymentType then fills
            // it for this order.
            holder.methodPayment.setText("");
            orderUtil.paymentType(model, holder.methodPayment, null);
            holder.llProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startMyOrderDetailsActivity(model);
                }
            });

            holder.mImmediatePayment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Point-plan and activity invoices, in any letter case, open the dialog with
                    // true and all others with false.
                    if("point_plan".equalsIgnoreCase(model.invoice_type)||"activity".equalsIgnoreCase(model.invoice_type)){
                        orderUtil.dialog((BaseCompatActivity) activity,model, true);
                    }else {
                        orderUtil.dialog((BaseCompatActivity) activity,model, false);
                    }
                }
            });

            holder.cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The loading dialog stays up until complete is called with the result of the
                    // cancel request.
                    LoadingDialog.show(activity, CustomerApplication.getResString(R.string.toast_canceling));
                    // This adapter is passed as the callback, so the result comes back through
                    // complete.
                    orderUtil.deleteMyOrder(model, MyOrderAdapter.this);
                }
            });
        }
    }

    /**
     * Product reservations open the mall order screen with the whole order, other orders open the
     * meeting-room screen with only the id, and a null order does nothing.
     */
    final void startMyOrderDetailsActivity(InvoiceModel model) {
        if (model != null && "product_reservation".equals(model.invoice_type)) {
            ActivityManager.startMyMallOrderDetailsActivity(activity, model);
        } else if (model != null) {
            ActivityManager.startMyMeetingRoomOrderDetailsActivity(activity, model.id);
        }
    }


    @Override
    public int getItemCount() {
        return mInvoices != null ? mInvoices.size() : 0;
    }


    @Override
    public void complete(int result, String info) {
        orderUtil.showMessage(info);
        LoadingDialog.dismiss();
    }

    public class ReservationViewHolder extends RecyclerView.ViewHolder {
        private TextView orderSerialNumber;
        private TextView state;
        private TextView methodPayment;
        private TextView location;
        private TextView description;
        private TextView timeLength;
        private RoundedImageView image;
        TextView mImmediatePayment;
        private RelativeLayout rlReserved,rlOperation;
        private LinearLayout llProduct;
        private TextView cancelOrder;
        TextView tvCountDownRemind;
        private TextView tvName;

        public ReservationViewHolder(View itemView) {
            super(itemView);
            rlOperation = (RelativeLayout)itemView.findViewById(R.id.rl_operation);
            rlReserved = (RelativeLayout) itemView.findViewById(R.id.rl_reserved);
            llProduct = (LinearLayout) itemView.findViewById(R.id.ll_product);
            image = (RoundedImageView) itemView.findViewById(R.id.image);
            orderSerialNumber = (TextView) itemView.findViewById(R.id.order_serial_number);
            methodPayment = (TextView) itemView.findViewById(R.id.method_payment);
            tvCountDownRemind = (TextView) itemView.findViewById(R.id.tv_count_down_remind);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            state = (TextView) itemView.findViewById(R.id.state);
            location = (TextView) itemView.findViewById(R.id.location);
            description = (TextView) itemView.findViewById(R.id.description);
            timeLength = (TextView) itemView.findViewById(R.id.time_length);
            mImmediatePayment = (TextView) itemView.findViewById(R.id.text_immediate_payment);
            cancelOrder = (TextView) itemView.findViewById(R.id.cancel_order);
        }

        /**
         * One countdown per row; it is cancelled at the start of each bind and replaced only when
         * the new order is unpaid.
         */
        private TimeCountDownTimerUtils payTimeCountDownTimer;

        // counts down the remaining payment time (given in seconds), ticking once a second
        private void startPayTimer(long createTime) {
            payTimeCountDownTimer = new TimeCountDownTimerUtils(createTime*1000, 1000, new TimeCountDownTimerUtils.TimeCountDownTimerListening() {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Milliseconds are cut to whole seconds before formatting, so 65400 ms is
                    // shown as 65 seconds.
                    String time = TimeFormattingUtil.formatTime2Str(millisUntilFinished / 1000);
                    tvCountDownRemind.setText(time);
                }

                @Override
                public void onFinish() {
                    tvCountDownRemind.setText(R.string.order_out_time);
                    // Once time runs out the pay button stays disabled until the row is bound
                    // again.
                    mImmediatePayment.setEnabled(false);
                }
            });
            payTimeCountDownTimer.start();
        }

    }

}
