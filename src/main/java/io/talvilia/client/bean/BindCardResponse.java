package io.talvilia.client.bean;

/**
 * Answer of GET locks/confirm_add_card_status: a non-empty heartbeat means the card was added.
 */
public class BindCardResponse {
    private String heartbeat;

    public String getHeartbeat() {
        return heartbeat;
    }
}
