/*
 * Groups locations, spaces and trading areas; trading areas reuse CitiesModel's id-and-name shape.
 */
package io.talvilia.client.model;

import java.util.List;

import io.talvilia.client.bean.LocationModel;

public class DashboardModel {
    public List<LocationModel> locations;
    public List<SpacesModel> spaces;
    public List<CitiesModel> trading_areas;
}
