/*
 * Event with no fields; its type alone serves as the signal.
 */
package io.talvilia.client.event;

public class PostsEvent {
}
