// Stand-in for the centrifuge-android realtime client, a push host service that no registry
// serves. It connects to no server: while connected, a client receives the messages handed to
// publish(...) (in place of the server) on the channels it subscribed to.
package com.centrifugal.centrifuge.android;

import com.centrifugal.centrifuge.android.credentials.Token;
import com.centrifugal.centrifuge.android.credentials.User;
import com.centrifugal.centrifuge.android.listener.ConnectionListener;
import com.centrifugal.centrifuge.android.listener.DataMessageListener;
import com.centrifugal.centrifuge.android.message.DataMessage;
import com.centrifugal.centrifuge.android.subscription.SubscriptionRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Centrifugo {
    private static final List<Centrifugo> connected = new ArrayList<>();

    private final String host;
    private final User user;
    private final Token token;
    private final Set<String> channels = new HashSet<>();
    private DataMessageListener dataMessageListener;
    private ConnectionListener connectionListener;

    private Centrifugo(Builder builder) {
        host = builder.host;
        user = builder.user;
        token = builder.token;
    }

    public void subscribe(SubscriptionRequest request) {
        channels.add(request.getChannel());
    }

    public void setDataMessageListener(DataMessageListener listener) {
        dataMessageListener = listener;
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void connect() {
        synchronized (connected) {
            if (!connected.contains(this)) {
                connected.add(this);
            }
        }
    }

    public void disconnect() {
        synchronized (connected) {
            connected.remove(this);
        }
    }

    /**
     * Stands in for the server publishing a message: every connected client subscribed to its
     * channel receives it, on the caller's thread. Returns how many clients received it.
     */
    public static int publish(DataMessage message) {
        List<Centrifugo> clients;
        synchronized (connected) {
            clients = new ArrayList<>(connected);
        }
        int received = 0;
        for (Centrifugo client : clients) {
            if (client.channels.contains(message.getChannel()) && client.dataMessageListener != null) {
                client.dataMessageListener.onNewDataMessage(message);
                received++;
            }
        }
        return received;
    }

    public static class Builder {
        private final String host;
        private User user;
        private Token token;

        public Builder(String host) {
            this.host = host;
        }

        public Builder setUser(User user) {
            this.user = user;
            return this;
        }

        public Builder setToken(Token token) {
            this.token = token;
            return this;
        }

        public Centrifugo build() {
            return new Centrifugo(this);
        }
    }
}
