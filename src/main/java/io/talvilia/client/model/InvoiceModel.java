/*
 * Describes an invoice: its money, point and credit totals, state, due and creation dates, line
 * items, payer, location and linked activity. Status turns the server's state into a label, a text
 * color and a background drawable for display. SalesProductsModel describes one product of a shop
 * invoice, priced both in money and in points.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;

/**
 * An invoice (bill) of an order (GET invoices/{id}).
 */
public class InvoiceModel implements Serializable {
    public String id;
    public String serial_number;
    public String title;
    public String description;
    public String invoice_type;
    public String payment_type;
    public Status status;
    public double total_amount;
    public double total_points;
    public double total_credits;
    public boolean can_be_cancelled;
    public Date due_date;
    public Date created_at;
    public List<LineItemModel> line_items;
    /**
     * Reuses HomeModel.SalesCustomersModel, so the payer's foreign_type tells whether the user or
     * one of the user's organizations pays.
     */
    public HomeModel.SalesCustomersModel sales_customer;
    public LocationModel location;
    public ActivityModel activity;
    public List<String> images;
    public boolean isDetail;

    public Date getCreated_at() {
        return created_at;
    }

    /**
     * The invoice's state; the constant's name is the value the server sends.
     */
    public enum Status {
        unpaid("待支付", R.color.text_color_orange_ff, R.drawable.bg_blue_round),
        paid("已支付", R.color.main_green, R.drawable.bg_green_round),
        cancelled("已取消", R.color.color_black_999999, R.drawable.bg_gray_round);

        /**
         * The display label; the constant's name() still returns the server value.
         */
        public final String name;
        public final int textColor;
        public final int bgRes;

        Status(String name, int textColor, int bgRes) {
            this.name = name;
            this.textColor = textColor;
            this.bgRes = bgRes;
        }
    }

    public static class LineItemModel implements Serializable {
        public String resource_id;
        public double units;
        public String units_name;
        public double unit_price;
    }

    /**
     * A product sold on a shop invoice (GET invoices/{id}/sales_products).
     */
    public static class SalesProductsModel implements Serializable {
        public String id;
        public String name;
        public List<String> images;
        /**
         * A whole count here, unlike LineItemModel.units, which is a double.
         */
        public int units;
        public double price;
        public double points;
    }
}
