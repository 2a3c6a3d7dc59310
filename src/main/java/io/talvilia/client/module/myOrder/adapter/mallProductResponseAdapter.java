/*
 * Supplies an AdapterView with the products of a mall order, one item_mall_product row each
 * showing name, price, units and first image. The price shows the currency symbol followed by the
 * money price when it is above zero, and otherwise the points. setMall_invoice stores the order
 * and redraws the rows, and getView shows the units only when that order is set and marked
 * isDetail.
 */
package io.talvilia.client.module.myOrder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.utilnew.Utils;

import java.util.List;

/**
 * The products of a mall order: image, name, price (or points when it has no money price) and
 * quantity. The quantity shows once the order is set with setMall_invoice and marked isDetail.
 */
public class mallProductResponseAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<InvoiceModel.SalesProductsModel> products;
    /**
     * Null until setMall_invoice is called, which hides the units on every row.
     */
    private InvoiceModel mallInvoice;

    public mallProductResponseAdapter(Activity activity, List<InvoiceModel.SalesProductsModel> products) {
        this.activity = activity;
        this.products = products;
    }

    public void setMall_invoice(InvoiceModel mallInvoice) {
        this.mallInvoice = mallInvoice;
        // Redraws the rows so the units visibility follows the new order at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public InvoiceModel.SalesProductsModel getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_mall_product, parent, false);
        }
        // For example, price 0 with points 50 shows doubleTrans of 50 and no currency symbol,
        // while price 12 shows the symbol followed by doubleTrans of 12.
        InvoiceModel.SalesProductsModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.price)).setText(model.price > 0
                ? CustomerApplication.getResString(R.string.currency_symbol_rmb) + Utils.doubleTrans(model.price)
                : Utils.doubleTrans(model.points));
        TextView units = (TextView) convertView.findViewById(R.id.units);
        // Shows "x" followed by the raw units value, without doubleTrans.
        units.setText("x" + model.units);
        // Set on every call, because a recycled row may carry the visibility of an earlier bind.
        units.setVisibility(mallInvoice != null && mallInvoice.isDetail ? View.VISIBLE : View.GONE);
        // Uses the first image when the list is non-empty, and otherwise loads null, which leaves
        // the placeholder in place.
        String image = model.images != null && model.images.size() > 0 ? model.images.get(0) : null;
        Glide.with(activity).load(image).placeholder(R.drawable.img_placeholder)
                .into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
