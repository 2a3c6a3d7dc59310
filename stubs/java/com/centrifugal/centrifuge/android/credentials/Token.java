// Stand-in for the centrifuge-android realtime client, which no registry serves: the connection
// token the app's server issued, with its timestamp.
package com.centrifugal.centrifuge.android.credentials;

public class Token {
    private final String token;
    private final String tokenTimestamp;

    public Token(String token, String tokenTimestamp) {
        this.token = token;
        this.tokenTimestamp = tokenTimestamp;
    }
}
