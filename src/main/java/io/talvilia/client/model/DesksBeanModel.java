package io.talvilia.client.model;

import java.util.List;

/**
 * One desk type on the hot-desk screen: its desks, how many are free and the average price.
 */
public class DesksBeanModel {
    public String id;
    public String type;
    public int listing_price;
    public int available;
    public List<ReservableDesksModel.Desk> desks;
    public boolean isSelected;
}
