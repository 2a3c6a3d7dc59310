/*
 * Event carrying an unread count as a public int field.
 */
package io.talvilia.client.event;

public class UnreadCountEvent {

    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }
}
