package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

import io.talvilia.client.bean.LocationModel;

/**
 * Answer of GET home: the current space, its locations, the user's organizations, payers, apps,
 * activities, news, announcements and unpaid invoices.
 */
public class HomeModel implements Serializable {
    public SpacesModel space;
    public List<LocationModel> locations;
    public List<LocationModel> home_locations;
    public List<OrganizationModel> organizations;
    public List<SalesCustomersModel> sales_customers;
    public List<CustomerMembershipsModel> customer_memberships;
    public Membership membership;
    public int unread_count;
    public List<LockPermissions> lock_permissions;
    public List<AppModulesModel> apps;
    public List<ActivityModel> activities;
    public List<ActivityModel> news;
    public List<AnnouncementsModel> announcements;
    public List<InvoiceModel> invoices;
    public UserModel user;
    public SpacesModel.Settings settings;

    /**
     * Who may pay: the user ("user") or one of the user's organizations ("org").
     */
    public static class SalesCustomersModel implements Serializable {
        public String id;
        public String foreign_type;
        public String foreign_id;
        public String name;
        public String full_name;
        public boolean isSelected;
    }

    public static class Membership implements Serializable {
        public boolean membership_member;
        public boolean org_member;
        public boolean space_member;
    }

    public static class LockPermissions implements Serializable {
        public LocksModel lock;
    }
}
