/*
 * Supplies an AdapterView with the line items of a meeting-room invoice, one item_line_item row
 * each showing name, price and units. getCount and getView read the list given to the constructor,
 * by reference, at draw time.
 */
package io.talvilia.client.module.myOrder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.utilnew.Utils;

import java.util.List;

/**
 * The line items of a meeting-room invoice: what was booked, its unit price and the number of
 * units.
 */
public class MyMeetingRoomReservationAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<InvoiceModel.LineItemModel> lineItems;

    public MyMeetingRoomReservationAdapter(Activity activity, List<InvoiceModel.LineItemModel> lineItems,
                                           InvoiceModel invoiceModel) {
        this.activity = activity;
        this.lineItems = lineItems;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return lineItems != null ? lineItems.size() : 0;
    }

    @Override
    public InvoiceModel.LineItemModel getItem(int position) {
        return lineItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. All three fields are set on every call, so
        // nothing stale remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_line_item, parent, false);
        }
        // The price text is the currency_symbol_rmb string followed by Utils.doubleTrans of
        // unit_price, and the units text is "x" followed by Utils.doubleTrans of units.
        InvoiceModel.LineItemModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.units_name);
        ((TextView) convertView.findViewById(R.id.price)).setText(
                CustomerApplication.getResString(R.string.currency_symbol_rmb) + Utils.doubleTrans(model.unit_price));
        ((TextView) convertView.findViewById(R.id.units)).setText("x" + Utils.doubleTrans(model.units));
        return convertView;
    }
}
