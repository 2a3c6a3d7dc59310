package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * An organization (company) the user belongs to, with the user's roles in it.
 */
public class OrganizationModel implements Serializable {
    public String id;
    public String name;
    public String full_name;
    public List<String> roles;

    public boolean isEmployer() {
        return roles != null && roles.contains("employer");
    }

    public boolean isFinance() {
        return roles != null && roles.contains("finance");
    }
}
