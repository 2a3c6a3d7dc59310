/*
 * Holds one task's data: id, subject, state, location, the custom_services strings, attachments,
 * notes with latest_note kept apart, and the created and updated times. Fields are public and read
 * directly, and the two getters only return the dates. State pairs each state with display text, a
 * color resource and a drawable resource.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;

/**
 * A task (repair request, value-added service or feedback) with its notes and attachments.
 */
public class TaskModel implements Serializable {
    public String id;
    public String subject;
    public State state;
    public LocationModel location;
    public List<String> custom_services;
    public List<AttachmentModel> attachments;
    public List<NoteModel> notes;
    public NoteModel latest_note;
    public Date created_at;
    public Date updated_at;

    public Date getCreated_at() {
        return created_at;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    /**
     * Returns false both for a null list and for an empty one, so callers need no null check
     * first.
     */
    public boolean hasAttachments() {
        return attachments != null && !attachments.isEmpty();
    }

    /**
     * The task's state; the constant's name is the value the server sends.
     */
    public enum State {
        submitted("已提交", R.color.text_color_orange_ff, R.drawable.img_icon_has_been_submitted),
        processing("处理中", R.color.color_blue, R.drawable.icon_ongoing_blue),
        completed("已完成", R.color.main_green, R.drawable.img_icon_has_been_completed),
        closed("已关闭", R.color.color_black_999999, R.drawable.icon_complete);

        /**
         * This holds the display text, while Enum.name() still returns the constant's identifier,
         * which is the server value.
         */
        public final String name;
        public final int colorRes;
        public final int bgRes;

        State(String name, int colorRes, int bgRes) {
            this.name = name;
            this.colorRes = colorRes;
            this.bgRes = bgRes;
        }
    }
}
