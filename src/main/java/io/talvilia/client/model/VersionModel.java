package io.talvilia.client.model;

/**
 * Answer of GET version: the latest app version and where to get it.
 */
public class VersionModel {
    public int version_code;
    public String version_name;
    public String description;
    public String download_url;
    public boolean force_update;
}
