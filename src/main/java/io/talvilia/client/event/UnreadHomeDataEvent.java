/*
 * Event carrying one public flag telling whether home data is unread.
 */
package io.talvilia.client.event;

public class UnreadHomeDataEvent {

    public boolean isUnread;

    public UnreadHomeDataEvent(boolean isUnread){
        this.isUnread = isUnread;
    }
}
