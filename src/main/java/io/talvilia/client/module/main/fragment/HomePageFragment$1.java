package io.talvilia.client.module.main.fragment;

import io.talvilia.client.view.refreshlayout.RefreshLayout;

/**
 * Pull-to-refresh handler for the home page.
 */
class HomePageFragment$1 implements RefreshLayout.OnRefreshListener {
    final HomePageFragment fragment;

    HomePageFragment$1(HomePageFragment homePageFragment) {
        this.fragment = homePageFragment;
    }

    @Override
    public void onRefresh() {
        // Ends the refresh spinner at once; no data is reloaded.
        this.fragment.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
    }
}
