package io.talvilia.client.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One door-open event (GET lock_events).
 */
public class OpenDoorRecordModel {
    public String id;
    public LocksModel lock;
    public Date created_at;

    public Date getCreated_at() {
        return created_at;
    }

    /**
     * The time of the event as "yyyy-MM-dd HH:mm".
     */
    public String getCreatedAtFormatString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(created_at);
    }
}
