/*
 * Keeps one posts list, shared by reference with a NormalPostsAdapter, and a page counter. The
 * first view, pull to refresh, load more and each PostsEvent all go through getPosts, which
 * requests the current page and merges the reply. Refresh and events reset the page to 1 and
 * replace the list, while load more advances the page and appends. The fragment stays registered
 * with the default EventBus from onCreate to onDestroy.
 */
package io.talvilia.client.module.posts.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.event.PostsEvent;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.PostModel;
import io.talvilia.client.module.posts.adapter.NormalPostsAdapter;
import io.talvilia.client.module.posts.adapter.PostsListening;
import io.talvilia.client.view.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One page of the community feed: the posts of one category ("normal" or "demand"), 20 per page,
 * pull to refresh and load more. A published post (PostsEvent) reloads it.
 */
public class PostsListFragment extends CustomerBaseFragment implements PostsListening {

    /**
     * Sent as "per_page" and also used to decide whether another page may exist.
     */
    private static final int PER_PAGE = 20;

    private RefreshLayout refreshLayout;
    private final List<PostModel> posts = new ArrayList<>();
    private NormalPostsAdapter adapter;
    private String category;
    /**
     * Counts from 1. Each request sends whatever value this field holds when the request is built.
     */
    private int page = 1;

    public static PostsListFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        PostsListFragment fragment = new PostsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments that newInstance sets, so the fragment must be created through it.
        category = getArguments().getString("category");
        // Paired with unregister in onDestroy. Registering when the view is created would register
        // again each time the view is rebuilt, and EventBus rejects a second register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.posts_list_fragment, container, false);
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NormalPostsAdapter(getActivity(), UserManager.getUserModel(), posts, false, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getPosts(true);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so load more after the first page asks for
                // page 2.
                ++page;
                getPosts(false);
            }
        });
        getPosts(true);
        return view;
    }

    @Subscribe
    public void onPostsEvent(PostsEvent event) {
        page = 1;
        getPosts(true);
    }

    private void getPosts(final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("category", category);
        params.put("per_page", PER_PAGE + "");
        params.put("page", page + "");
        getTalviliaApi().getSearchList(params).enqueue(new Callback<List<PostModel>>() {
            @Override
            public void onResponse(Call<List<PostModel>> call, Response<List<PostModel>> response) {
                // onDestroyView sets refreshLayout to null, so a reply that arrives after the view
                // is gone is dropped before it touches any view.
                if (refreshLayout == null) {
                    return;
                }
                endLoading(isRefresh);
                List<PostModel> body = response.isSuccessful() ? response.body() : null;
                // On refresh the list is cleared even when the reply failed, which leaves it
                // empty. A failed load more keeps the rows already shown.
                if (isRefresh) {
                    posts.clear();
                }
                if (body != null) {
                    posts.addAll(body);
                    // A full page means more may follow: with 20 per page, 20 items keep load more
                    // on and 7 items turn it off. A failed reply leaves the flag as it was.
                    refreshLayout.setNeedLoadMore(body.size() >= PER_PAGE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<PostModel>> call, Throwable t) {
                if (refreshLayout != null) {
                    // Only stops the spinner. The list and the page counter are left unchanged.
                    endLoading(isRefresh);
                }
            }
        });
    }

    /**
     * Stops whichever indicator the request started: the pull spinner for a refresh, or the footer
     * for load more.
     */
    private void endLoading(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setLoadMoreing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Set to null so that late callbacks can tell the view is gone. The adapter and the posts
        // list survive.
        refreshLayout = null;
        super.onDestroyView();
    }
}
