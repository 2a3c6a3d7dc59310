package io.talvilia.client.model;

/**
 * Answer of POST activities/activities/{id}/orders.
 */
public class ActivityOrdersModel {
    public String id;
    public InvoiceModel invoice;
}
