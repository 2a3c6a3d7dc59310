// Stand-in for the centrifuge-android realtime client, which no registry serves: a message
// published on a channel, its data a JSON text.
package com.centrifugal.centrifuge.android.message;

public class DataMessage {
    private final String channel;
    private final String data;

    public DataMessage(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }
}
