package io.talvilia.client.model;

import java.io.Serializable;

/**
 * A space (brand) the app serves.
 */
public class SpacesModel implements Serializable {
    public String id;
    public String name;
    public String logo2;
    public boolean isNomadicPoint;
    public MeetingRoomSetting meeting_room_setting;
    public Settings settings;

    public static class Settings implements Serializable {
        public VirtualCurrency virtual_currency;

        /**
         * The space's name for its points, or null when it has none.
         */
        public String getVirtual_currency_name() {
            return virtual_currency == null ? null : virtual_currency.name;
        }
    }

    public static class VirtualCurrency implements Serializable {
        public String name;
    }
}
