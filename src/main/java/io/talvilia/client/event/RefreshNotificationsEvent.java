/*
 * Event pairing a message-type string with a Centrifuge DataMessage. The no-argument constructor
 * leaves both null, and neither can be changed after construction.
 */
package io.talvilia.client.event;

import com.centrifugal.centrifuge.android.message.DataMessage;

public class RefreshNotificationsEvent {
    private String messageType;
    private DataMessage message;

    public String getMessageType() {
        return messageType;
    }

    public DataMessage getMessage() {
        return this.message;
    }

    public RefreshNotificationsEvent(String messageType, DataMessage message) {
        this.messageType = messageType;
        this.message = message;
    }

    public RefreshNotificationsEvent() {

    }
}
