package io.talvilia.client.model;

import java.util.List;

/**
 * The answer of the system_notifications endpoints: the received notifications (a page of them)
 * and how many are still unread.
 */
public class MessageNotificationsModel {
    public List<NotificationModel> system_notifications;
    public int unread_count;

    public static class NotificationModel {
        public String id;
        public String title;
        public String content;
        public String created_at;
        public boolean read;
    }
}
