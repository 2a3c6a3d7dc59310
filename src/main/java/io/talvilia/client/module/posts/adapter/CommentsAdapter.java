/*
 * A ListView adapter over a list held by reference. getCount caps the number of rows, and getView
 * fills each row from the comment at that position.
 */
package io.talvilia.client.module.posts.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.PostModel;

import java.util.List;

/**
 * Preview of a post's comments under the post: the first three, each as "name: text".
 */
public class CommentsAdapter extends BaseAdapter {

    /**
     * Upper limit on rows. A subclass can lift it by overriding getCount.
     */
    private static final int MAX_SHOWN = 3;

    private final Activity activity;
    private final List<PostModel.Comment> comments;

    public CommentsAdapter(Activity activity, List<PostModel.Comment> comments, PostsListening postsListening) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // For example, 5 comments give 3 rows, 2 comments give 2 rows, and a null list gives 0.
        return comments != null ? Math.min(MAX_SHOWN, comments.size()) : 0;
    }

    @Override
    public PostModel.Comment getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        }
        PostModel.Comment comment = getItem(position);
        // A comment with no user shows as ": text".
        String name = comment.user != null ? comment.user.name : "";
        ((TextView) convertView.findViewById(R.id.comment)).setText(name + ": " + comment.content);
        return convertView;
    }
}
