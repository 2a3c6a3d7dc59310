/*
 * Describes an organization's lease contract: state, payer organization, location, dates, deposit
 * terms, total, landlord Provider and leased areas. Once the contract is loaded with areas and
 * desks included, map() must be called to merge both lists into sales_areas. Before that call
 * sales_areas holds only what the answer itself carried. Status gives each server state a label, a
 * text color and a background drawable.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;

/**
 * A lease contract of an organization (GET subscriptions/{id}?includes=areas,desks,files).
 */
public class SubscriptionModel implements Serializable {
    public String id;
    public String serial;
    public Status status;
    /**
     * Unlike InvoiceModel, the payer here is an OrganizationModel, so its roles are available.
     */
    public OrganizationModel sales_customer;
    public LocationModel location;
    public Date start_date;
    public Date end_date;
    public double deposit;
    public double total_amount;
    public int deposit_cycles;
    public Date deposit_due_date;
    public Provider provider;
    public List<SalesAreas> areas;
    public List<SalesAreas> desks;
    public List<SalesAreas> sales_areas;

    /**
     * Puts the included areas and desks into sales_areas, the list the contract screen shows.
     */
    public void map() {
        // Creates the list only when it is absent, so entries already in sales_areas are kept.
        if (sales_areas == null) {
            sales_areas = new ArrayList<>();
        }
        // Null areas or desks are skipped, so a contract without them still maps; each call
        // appends again, so two calls list every entry twice.
        if (areas != null) {
            // Areas come before desks; with 2 areas and 1 desk, sales_areas holds area, area,
            // desk.
            sales_areas.addAll(areas);
        }
        if (desks != null) {
            sales_areas.addAll(desks);
        }
    }

    /**
     * The contract's state; the constant's name is the value the server sends.
     */
    public enum Status {
        active("生效中", R.color.main_green, R.drawable.bg_green_round),
        approving("审批中", R.color.text_color_orange_ff, R.drawable.bg_blue_round),
        /**
         * already_approving shows the same label, color and drawable as approving.
         */
        already_approving("审批中", R.color.text_color_orange_ff, R.drawable.bg_blue_round),
        waiting_approving("待审批", R.color.text_color_orange_ff, R.drawable.bg_blue_round),
        rejected("已拒绝", R.color.default_red, R.drawable.bg_gray_round),
        expiring("即将到期", R.color.text_color_orange_ff, R.drawable.bg_blue_round),
        ended("已结束", R.color.color_black_999999, R.drawable.bg_gray_round),
        draft("草稿", R.color.color_black_999999, R.drawable.bg_gray_round),
        cancelled("已取消", R.color.color_black_999999, R.drawable.bg_gray_round);

        public final String name;
        public final int textColor;
        public final int bgRes;

        Status(String name, int textColor, int bgRes) {
            this.name = name;
            this.textColor = textColor;
            this.bgRes = bgRes;
        }
    }

    /**
     * The landlord's account and contact.
     */
    public static class Provider implements Serializable {
        public String account_bank;
        public String account_name;
        public String account_number;
        public String physical_address;
        public String contact_name;
        public String contact_phone;
    }

    /**
     * One leased area: its type ("private_office", "public_office", "flexible_office"), units and
     * unit price.
     */
    public static class SalesAreas implements Serializable {
        public String area_type;
        public String area_name;
        public int units;
        public double price;
    }
}
