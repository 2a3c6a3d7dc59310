package io.talvilia.client.module.posts.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;

/**
 * Votes or comments of a post ("posts", "posts_type").
 */
public class VotesCommentsDetailsActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.votes_comments));
    }
}
