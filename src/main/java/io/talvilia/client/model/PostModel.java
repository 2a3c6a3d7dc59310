/*
 * Models a community post: category, text, images, author, votes with a counter and an is_voted
 * flag, and comments. Vote and Comment each name their own user and time, and the getters expose
 * those dates. Author-dependent values go through user, which may be null.
 */
package io.talvilia.client.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import io.talvilia.client.base.AppConstants;

/**
 * A community post with its votes and comments.
 */
public class PostModel implements Serializable {
    public String id;
    public String category;
    public String content;
    public List<String> images;
    public UserModel user;
    public List<Vote> votes;
    /**
     * Kept apart from votes; nothing here keeps it equal to votes.size().
     */
    public int post_votes_count;
    public List<Comment> comments;
    public boolean is_voted;
    public Date created_at;

    public Date getCreated_at() {
        return created_at;
    }

    /**
     * The author's avatar in the given size, or null when there is no author.
     */
    public String getAvatar(AppConstants.ImageSize size) {
        return user == null ? null : user.getAvatar(size);
    }

    public static class Vote implements Serializable {
        public String id;
        public UserModel user;
        public Date updated_at;

        public Date getUpdated_at() {
            return updated_at;
        }
    }

    public static class Comment implements Serializable {
        public String id;
        public String content;
        public UserModel user;
        public Date created_at;

        public Date getCreated_at() {
            return created_at;
        }
    }
}
