package io.talvilia.client.module.posts;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.talvilia.client.model.PostModel;
import io.talvilia.client.model.UserModel;

/**
 * Shared display rules of posts.
 */
public class PostsUrils {

    private static PostsUrils instance;

    public static synchronized PostsUrils getInstance() {
        if (instance == null) {
            instance = new PostsUrils();
        }
        return instance;
    }

    /**
     * Shows the author: the nickname (the name when there is none) and, below it, the author's
     * title, hidden when empty.
     */
    public void setUiName(PostModel post, TextView userName, TextView companyName) {
        UserModel user = post.user;
        if (user == null) {
            userName.setText("");
            companyName.setVisibility(View.GONE);
            return;
        }
        userName.setText(TextUtils.isEmpty(user.nickname) ? user.name : user.nickname);
        companyName.setText(user.title);
        companyName.setVisibility(TextUtils.isEmpty(user.title) ? View.GONE : View.VISIBLE);
    }
}
