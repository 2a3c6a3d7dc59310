package io.talvilia.client.module.my.activity;

import io.talvilia.client.model.PostModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives one page (20) of the user's posts. A refresh replaces the list, a load-more appends to
 * it; a page shorter than 20 is the last, so load-more is switched off. The spinner of the running
 * refresh or load-more ends either way.
 */
class PersonalCenterPostsListActivity$3 implements Callback<List<PostModel>> {
    final PersonalCenterPostsListActivity activity;
    final boolean isRefresh;

    PersonalCenterPostsListActivity$3(PersonalCenterPostsListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onResponse(Call<List<PostModel>> call, Response<List<PostModel>> response) {
        endLoading();
        List<PostModel> posts = response.isSuccessful() ? response.body() : null;
        if (isRefresh) {
            activity.postModels.clear();
        }
        if (posts != null) {
            activity.postModels.addAll(posts);
            activity.refreshLayout.setNeedLoadMore(posts.size() >= 20);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<List<PostModel>> call, Throwable t) {
        endLoading();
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
