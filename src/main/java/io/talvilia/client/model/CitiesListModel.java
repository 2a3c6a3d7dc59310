/*
 * Holds a list of CitiesModel entries under the field cities.
 */
package io.talvilia.client.model;

import java.util.List;

public class CitiesListModel {
    public List<CitiesModel> cities;
}
