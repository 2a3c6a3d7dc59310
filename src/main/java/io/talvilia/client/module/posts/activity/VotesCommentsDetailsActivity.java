/*
 * Chooses one of two adapters by the "posts_type" extra and fills a ListView added under the
 * toolbar.
 */
package io.talvilia.client.module.posts.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.module.posts.adapter.CommentsAdapter;
import io.talvilia.client.module.posts.adapter.VotesCommentsAdapter;

/**
 * Votes ("posts_type" "posts_votes") or comments ("posts_comments") of a post ("posts"), all of them.
 */
public class VotesCommentsDetailsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.votes_comments));
        final PostModel post = (PostModel) getIntent().getSerializableExtra("posts");
        ListView list = new ListView(this);
        ((ViewGroup) findViewById(R.id.toolbar).getParent()).addView(list);
        // Only the exact string "posts_votes" selects votes. Any other value, or no value, shows
        // comments.
        if ("posts_votes".equals(getIntent().getStringExtra("posts_type"))) {
            list.setAdapter(new VotesCommentsAdapter(this, post.votes));
        } else {
            // The anonymous subclass overrides getCount so that every comment gets a row, not just
            // the first three the base adapter allows. For example, 12 comments give 12 rows. No
            // listener is passed.
            list.setAdapter(new CommentsAdapter(this, post.comments, null) {
                @Override
                public int getCount() {
                    return post.comments == null ? 0 : post.comments.size();
                }
            });
        }
    }
}
