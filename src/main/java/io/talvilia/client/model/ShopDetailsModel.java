package io.talvilia.client.model;

import java.io.Serializable;

/**
 * A shop; payment_type "point" means it sells for points.
 */
public class ShopDetailsModel implements Serializable {
    public String id;
    public String payment_type;
}
