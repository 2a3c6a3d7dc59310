package io.talvilia.client.model.js_web_model;

/**
 * A message from a web page: {"type", "url", "data"}.
 */
public class JSData {
    private String type;
    private String url;
    private Activitie data;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public Activitie getData() {
        return data;
    }
}
