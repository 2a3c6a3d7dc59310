// Stand-in for the centrifuge-android realtime client, which no registry serves: who connects.
package com.centrifugal.centrifuge.android.credentials;

public class User {
    private final String user;
    private final String client;

    public User(String user, String client) {
        this.user = user;
        this.client = client;
    }
}
