package io.talvilia.client.model;

import java.io.Serializable;

/**
 * A device (projector, screen ...) of a location or a meeting room.
 */
public class DeviceModel implements Serializable {
    public int id;
    public String name;
    public boolean isSelected;
}
