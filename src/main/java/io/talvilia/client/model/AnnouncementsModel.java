package io.talvilia.client.model;

import java.io.Serializable;

/**
 * A home banner announcement.
 */
public class AnnouncementsModel implements Serializable {
    public String id;
    public String image;
}
