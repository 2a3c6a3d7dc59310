package io.talvilia.client.base;

import java.util.Locale;

/**
 * App-wide constants: the related data asked for with GET home, the half-hour time slots of a
 * day, and the image sizes asked of the image server.
 */
public class AppConstants {

    /**
     * "includes" of GET home: every related part of the home data. Each answer replaces the
     * stored home data, so every request asks for all of it.
     */
    public static final String HOME_INCLUDES = "space,locations,home_locations,organizations,sales_customers,"
            + "customer_memberships,membership,user,apps,activities,news,announcements,invoices,"
            + "lock_permissions,unread_count,settings";

    public static final String INCLUDES = HOME_INCLUDES;

    /**
     * Start of every half-hour slot of a day, "HH:mm".
     */
    public static final String[] TIME_ITEMS = timeItems();

    private static String[] timeItems() {
        String[] items = new String[48];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.US, "%02d:%02d", i / 2, (i % 2) * 30);
        }
        return items;
    }

    /**
     * Edge length in pixels of a requested image.
     */
    public enum ImageSize {
        THUMBNAIL(100), SMALL(200), LARGE(800);

        private final int size;

        ImageSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }

        public int getValue() {
            return size;
        }
    }
}
