package io.talvilia.client.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A note (progress entry) of a task; latest_note also tells which task field changed to what.
 */
public class NoteModel implements Serializable {
    public String id;
    public String body;
    public List<Media> media;
    public String generate_operation_notes;
    public String task_field;
    public String new_value;
    public Date created_at;

    public Date getCreated_at() {
        return created_at;
    }

    public static class Media implements Serializable {
        public String url;
    }
}
