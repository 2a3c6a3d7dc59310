/*
 * Serializable model of a location: its city, contact details, coordinates, images, activities,
 * devices and managers. The nested Settings and Payment hold one flag saying whether money payment
 * is allowed.
 */
package io.talvilia.client.bean;

import java.io.Serializable;
import java.util.List;

import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.model.CitiesModel;
import io.talvilia.client.model.DeviceModel;
import io.talvilia.client.model.UserModel;

/**
 * A location (community) of a space (GET locations/{id}).
 */
public class LocationModel implements Serializable {
    public String id;
    public String name;
    public CitiesModel city;
    public String description;
    public String physical_address;
    public String price_range;
    public String telephone;
    public double latitude;
    public double longitude;
    public List<String> images;
    public List<ActivityModel> activities;
    public List<DeviceModel> devices;
    public List<UserModel> managers;
    public Settings settings;

    /**
     * Nested classes are Serializable too, because Java serialization of a LocationModel also
     * writes its settings and payment objects.
     */
    public static class Settings implements Serializable {
        public Payment payment;
    }

    public static class Payment implements Serializable {
        public boolean allow_money_payment;
    }

    /**
     * The name, as the option pickers show it.
     */
    @Override
    public String toString() {
        // Returns null when name was never set.
        return name;
    }
}
