package io.talvilia.client.model;

import java.io.Serializable;

/**
 * A membership plan on sale (GET memberships).
 */
public class MembershipsModel implements Serializable {
    public String id;
    public String title;
    public String description;
    public double price;
    public boolean isSelector;
}
