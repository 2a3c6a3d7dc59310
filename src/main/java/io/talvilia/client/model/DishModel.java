package io.talvilia.client.model;

import java.io.Serializable;
import java.util.List;

/**
 * A product of a shop: its price in money and in points, stock left and images.
 */
public class DishModel implements Serializable {
    public String id;
    public String name;
    public double price;
    public double points;
    public int number;
    public String description;
    public List<String> images;

    public String getDishName() {
        return name;
    }

    public double getDishPrice() {
        return price;
    }

    public double getIntegral() {
        return points;
    }
}
