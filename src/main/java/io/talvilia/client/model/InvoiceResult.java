package io.talvilia.client.model;

import java.util.List;

/**
 * Answer of GET invoices.
 */
public class InvoiceResult {
    public List<InvoiceModel> invoices;
}
