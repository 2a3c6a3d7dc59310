/*
 * Config and Signin nest the reply so that it reaches the type list as
 * config.signin.visitor_types.
 */
package io.talvilia.client.model.visitor;

import java.util.List;

/**
 * Answer of GET visitors/settings: config.signin.visitor_types.
 */
public class VisitSettingsModel {
    public Config config;

    public static class Config {
        public Signin signin;
    }

    public static class Signin {
        public List<VisitorTypesModel> visitor_types;
    }
}
