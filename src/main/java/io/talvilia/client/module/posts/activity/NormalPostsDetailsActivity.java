/*
 * Loads one post by the "posts_id" extra and shows it in a RecyclerView added under the toolbar,
 * through the same NormalPostsAdapter the feed uses. The adapter holds the posts field by
 * reference, so the callback fills that list and notifies the adapter instead of building a new
 * one.
 */
package io.talvilia.client.module.posts.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.module.posts.adapter.NormalPostsAdapter;
import io.talvilia.client.module.posts.adapter.PostsListening;
import io.talvilia.client.util.ErrorUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A post ("posts_id"), shown as the feed's card shows it, with its comments.
 */
public class NormalPostsDetailsActivity extends SwipeBackActivity implements PostsListening {

    /**
     * Starts empty and holds at most the one fetched post. It is shared with the adapter.
     */
    private final List<PostModel> posts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.post_details));
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The false flag and this activity as PostsListening are passed the same way
        // PostsListFragment passes them.
        final NormalPostsAdapter adapter = new NormalPostsAdapter(this, UserManager.getUserModel(), posts, false, this);
        list.setAdapter(adapter);
        ((ViewGroup) findViewById(R.id.toolbar).getParent()).addView(list);
        // Shown before the request and dismissed first in both callbacks, so every outcome closes
        // it.
        showProgressDialog();
        getTalviliaApi().getSearchDetails(getIntent().getStringExtra("posts_id")).enqueue(new Callback<PostModel>() {
            @Override
            public void onResponse(Call<PostModel> call, Response<PostModel> response) {
                dismissProgressDialog();
                // A successful reply with a null body is handled as an error, so the list only
                // ever gets a non-null post.
                if (response.isSuccessful() && response.body() != null) {
                    posts.add(response.body());
                    adapter.notifyDataSetChanged();
                } else {
                    ErrorUtil.handleError(NormalPostsDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<PostModel> call, Throwable t) {
                dismissProgressDialog();
                ErrorUtil.handleError(NormalPostsDetailsActivity.this, t);
            }
        });
    }
}
