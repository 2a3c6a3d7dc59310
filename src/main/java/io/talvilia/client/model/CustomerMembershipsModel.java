/*
 * A serializable customer membership: its id and its invoice list.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

public class CustomerMembershipsModel implements Serializable {
    public String id;
    public List<InvoiceModel> invoices;
}
