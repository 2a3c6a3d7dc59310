/*
 * Shows one user's posts in a paged list with pull-to-refresh and load-more. onCreate reads the
 * user id from the intent, puts an adapter over postModels, fetches the first page as a refresh
 * and then installs the refresh listeners. page is shared state: refresh resets it to 1 and
 * load-more raises it before fetching. PostsPageCallback then fills postModels and tells the
 * adapter, and tapping a row opens the details of that post.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.module.my.adapter.PersonalCenterPostsAdapter;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalCenterPostsListActivity extends SwipeBackActivity {

  @BindView(R.id.list)
  ListView list;
  @BindView(R.id.toolbar)
  RelativeLayout toolbar;
  /**
   * One-based number of the page the next request asks for.
   */
  int page = 1;
  /**
   * The same list object is given to the adapter, so the callback's changes show once
   * notifyDataSetChanged is called.
   */
  List<PostModel> postModels;
  PersonalCenterPostsAdapter adapter;
  @BindView(R.id.refresh_layout)
  RefreshLayout refreshLayout;
  private String userId;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_center_posts_list_activity);
    ButterKnife.bind(this);
    initTitleAndBack(toolbar,"");
    userId = getIntent().getStringExtra("user_id");
    postModels  = new ArrayList<>();
    adapter = new PersonalCenterPostsAdapter(PersonalCenterPostsListActivity.this,postModels );
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // position indexes postModels directly, since the adapter reads that same list; the
        // numeric id is turned into a String by concatenation.
        ActivityManager.startNormalPostsDetailsActivity(PersonalCenterPostsListActivity.this,postModels.get(position).id + "");
      }
    });
    // The first page is fetched as a refresh, so its callback clears the list and ends the refresh
    // spinner, not the load-more one.
    getSearchUser(true);
    initListener();
  }

  private void initListener(){
    refreshLayout.setNeedLoadMore(true);
    refreshLayout.setNeedRefreshing(true);
    refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
      @Override public void onLoadMore() {
        // page is raised before the request, so with pages 1 and 2 loaded the next load-more asks
        // for page 3.
        ++page;
        getSearchUser(false);
      }

      @Override public void onRefresh() {
        page = 1;
        getSearchUser(true);
      }
    });
  }

  final void getSearchUser(boolean isRefresh) {
    Map<String, String> params = new HashMap<>();
    params.put("user_id", userId);
    // The page size here must match the 20 used by PostsPageCallback to decide whether more pages
    // exist.
    params.put("per_page", "20");
    params.put("page", page + "");
    getTalviliaApi().getSearchUser(params)
        .enqueue(new PostsPageCallback(this, isRefresh));
  }

  /**
   * Receives one page (20) of the user's posts. A refresh replaces the list, a load-more appends to
   * it; a page shorter than 20 is the last, so load-more is switched off. The spinner of the running
   * refresh or load-more ends either way.
   */
  private static class PostsPageCallback implements Callback<List<PostModel>> {
    final PersonalCenterPostsListActivity activity;
    final boolean isRefresh;

    PostsPageCallback(PersonalCenterPostsListActivity activity, boolean isRefresh) {
      this.activity = activity;
      this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(Call<List<PostModel>> call, Response<List<PostModel>> response) {
      // Done first, so the spinner stops even when the body is missing or the response was not
      // successful.
      endLoading();
      // A non-2xx response counts as no posts; on a refresh the list is still cleared, so it ends
      // up empty and load-more is left as it was.
      List<PostModel> posts = response.isSuccessful() ? response.body() : null;
      if (isRefresh) {
        activity.postModels.clear();
      }
      if (posts != null) {
        activity.postModels.addAll(posts);
        // For example a page of 20 posts keeps load-more on, while a page of 7 switches it off.
        activity.refreshLayout.setNeedLoadMore(posts.size() >= 20);
      }
      activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<List<PostModel>> call, Throwable t) {
      endLoading();
      // On failure the list keeps its contents and the adapter is not notified.
      activity.handleError(t);
    }

    private void endLoading() {
      if (isRefresh) {
        activity.refreshLayout.setRefreshing(false);
      } else {
        activity.refreshLayout.setLoadMoreing(false);
      }
    }
  }
}
