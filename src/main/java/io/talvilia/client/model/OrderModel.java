package io.talvilia.client.model;

import java.util.Date;

import io.talvilia.client.R;

/**
 * A service request placed with a service provider (GET service_requests/{id}).
 */
public class OrderModel {
    public String id;
    public ServiceProviderModel service_provider;
    public CitiesModel service_category;
    public Status status;
    public String organization_name;
    public UserModel user;
    public String notes;
    public Date created_at;

    public Date getCreated_at() {
        return created_at;
    }

    /**
     * The request's state; the constant's name is the value the server sends.
     */
    public enum Status {
        pending("待处理", R.color.text_color_orange_ff),
        processing("处理中", R.color.color_blue),
        completed("已完成", R.color.main_green),
        cancelled("已取消", R.color.color_black_999999);

        public final String name;
        public final int textColor;

        Status(String name, int textColor) {
            this.name = name;
            this.textColor = textColor;
        }
    }
}
