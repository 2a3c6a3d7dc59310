package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

import io.talvilia.client.bean.LocationModel;

/**
 * A city with its locations; GET service_categories answers in the same shape (id, name).
 */
public class CitiesModel implements Serializable {
    public String id;
    public String name;
    public List<LocationModel> locations;

    public String getName() {
        return name;
    }

    /**
     * The name, as the option pickers show it.
     */
    @Override
    public String toString() {
        return name;
    }
}
