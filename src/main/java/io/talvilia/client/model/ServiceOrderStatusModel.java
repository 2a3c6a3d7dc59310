package io.talvilia.client.model;

import java.io.Serializable;

/**
 * The state filter of one service-request list page.
 */
public class ServiceOrderStatusModel implements Serializable {
    public String status;
}
