/*
 * Describes an enterprise service provider with its logo, one-line pitch, website, contact details
 * and services. Each service's category and parent category reuse CitiesModel, whose toString
 * gives the name that pickers show.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * An enterprise service provider (GET service_providers/{id}).
 */
public class ServiceProviderModel implements Serializable {
    public String id;
    public String name;
    public String logo;
    public String oneliner;
    public String description;
    public String website;
    public String contact_phone;
    public String contact_wechat;
    public List<ServicesModel> services;

    public static class ServicesModel implements Serializable {
        public String name;
        public CitiesModel service_category;
        public CitiesModel service_parent_category;
    }
}
