package io.talvilia.client.model;

import java.io.Serializable;

/**
 * The shop cart's totals: item count, money price and points.
 */
public class ShopCart implements Serializable {
    private int shoppingAccount;
    private double shoppingTotalPrice;
    private double shoppingTotalIntegral;

    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public double getShoppingTotalIntegral() {
        return shoppingTotalIntegral;
    }
}
