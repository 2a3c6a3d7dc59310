/*
 * Carries the invoices of a point-plan purchase answer; getInvoices returns the list field as
 * stored.
 */
package io.talvilia.client.bean;

import java.util.List;

import io.talvilia.client.model.InvoiceModel;

/**
 * Answer of POST point_plans/buy.
 */
public class BuyIntegralRes {
    private List<InvoiceModel> invoices;

    public List<InvoiceModel> getInvoices() {
        return invoices;
    }
}
