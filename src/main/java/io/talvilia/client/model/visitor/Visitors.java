package io.talvilia.client.model.visitor;

import java.util.Map;

/**
 * Body of POST visitors: the location and the visit's details.
 */
public class Visitors {
    public String location_id;
    public Map<String, Object> info;
}
