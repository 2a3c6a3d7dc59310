package io.talvilia.client.model;

/**
 * Answer of POST realtime/token: the credentials of the realtime connection.
 */
public class RealtimeToKenModel {
    public String token;
    public String timestamp;
}
