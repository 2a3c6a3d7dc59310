package io.talvilia.client.model;

/**
 * One tile of the personal-center tool grid; orgId is set on organization tools.
 */
public class ToolModel {
    public String id;
    public String orgId;
    public String name;
    public int icon;
}
