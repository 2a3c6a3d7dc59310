package io.talvilia.client.bean;

import java.io.Serializable;

/**
 * The meeting-room slot chosen on the details screen, handed to the order screen.
 */
public class SearchParams implements Serializable {
    public int year;
    public int month;
    public int day;
    public String startTime;
    public String endTime;
    public double hours;
    public double total;
}
