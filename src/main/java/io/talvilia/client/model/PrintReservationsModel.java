package io.talvilia.client.model;

import java.util.List;

/**
 * Answer of POST print_reservations.
 */
public class PrintReservationsModel {
    public String id;
    public List<InvoiceModel> invoices;
}
