package io.talvilia.client.view.refreshlayout;

/**
 * Refresh callback that is handed the layout, so the handler can end the refresh itself
 * (finishRefresh).
 */
public interface TalviliaOnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
