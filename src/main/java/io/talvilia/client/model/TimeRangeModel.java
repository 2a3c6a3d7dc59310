package io.talvilia.client.model;

import java.io.Serializable;

/**
 * Opening hours of a meeting room on one weekday (0 = Sunday); begin and end are minutes after
 * midnight.
 */
public class TimeRangeModel implements Serializable {
    public int day;
    public int begin;
    public int end;
    public boolean nowork;
}
