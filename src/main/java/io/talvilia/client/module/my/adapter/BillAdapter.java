/*
 * Shows a list of invoices as bill rows in a RecyclerView. Each bound row takes its status icon,
 * label and label colour from the invoice's status, its serial number, type, amount after a
 * currency symbol and due date, and opens the bill detail screen for that invoice when tapped.
 */
package io.talvilia.client.module.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.utilnew.OrderUtil;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.utilnew.Utils;

import java.util.ArrayList;

public class BillAdapter extends RecyclerView.Adapter<BillAdapter.ReservationViewHolder> {
    /**
     * The caller's list itself is kept, not a copy, so the caller's changes appear after the
     * adapter is notified.
     */
    private ArrayList<InvoiceModel> mInvoices;
    private OrderUtil orderUtil;
    private LayoutInflater inflater;
    Activity activity;
    private static final String TAG = "MyOrderAdapter";

    public BillAdapter(Activity activity, ArrayList<InvoiceModel> mInvoices) {
        this.mInvoices = mInvoices;
        this.activity = activity;
        orderUtil = OrderUtil.getInstance();
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public ReservationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = inflater.inflate(R.layout.bill_item, parent, false);
        ReservationViewHolder holder = new ReservationViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReservationViewHolder holder, int position) {
        final InvoiceModel model = mInvoices.get(position);
        // A null entry leaves the row as it was, so a recycled row keeps showing the previous
        // invoice.
        if (model != null) {
            holder.statusIcon.setBackgroundResource(model.status.bgRes);
            holder.statusName.setText(model.status.name);
            // textColor is a colour resource id, resolved into an actual colour through the
            // activity's resources.
            holder.statusName.setTextColor(activity.getResources().getColor(model.status.textColor));
            holder.serialNumber.setText(Utils.getResourceString(R.string.bill_serial_number,model.serial_number));
            holder.type.setText(model.invoice_type);
            // The amount is appended as it is, with no number formatting: a total of 120.5 shows
            // as the symbol followed by 120.5.
            holder.amountPayable.setText(CustomerApplication.getResString(R.string.currency_symbol_rmb)+model.total_amount);
            // due_date is formatted by TimeUtils with a year.month.day pattern.
            holder.dueDate.setText(TimeUtils.getTime(model.due_date, "yyyy.MM.dd"));
            // A new listener is set on each bind so that it captures the invoice now shown in this
            // row, not one from an earlier use of the holder.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.startBillDetailsActivity(activity,model.id);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mInvoices != null ? mInvoices.size() : 0;
    }


    /**
     * Looks the row's views up once when the row is inflated, so each bind only sets values.
     */
    public class ReservationViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView statusName,serialNumber,amountPayable,type,dueDate;
        private LinearLayout linearLayout;

        public ReservationViewHolder(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
            statusIcon = (ImageView) itemView.findViewById(R.id.status_icon);
            statusName = (TextView) itemView.findViewById(R.id.status_name);
            serialNumber = (TextView) itemView.findViewById(R.id.serial_number);
            amountPayable = (TextView) itemView.findViewById(R.id.amount_payable);
            type = (TextView) itemView.findViewById(R.id.type);
            dueDate = (TextView) itemView.findViewById(R.id.due_date);
        }

    }

}
