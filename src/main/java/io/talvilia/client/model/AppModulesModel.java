package io.talvilia.client.model;

import java.io.Serializable;

/**
 * One app tile of the home grid: a server app (icon is an image url) or a built-in tile
 * (iconRes is a drawable).
 */
public class AppModulesModel implements Serializable {
    public String name;
    public String url;
    public String type;
    public String icon;
    public int iconRes;

    public AppModulesModel(String name, String url, String type, int iconRes) {
        this.name = name;
        this.url = url;
        this.type = type;
        this.iconRes = iconRes;
    }
}
