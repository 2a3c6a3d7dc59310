/*
 * Callbacks that a refresh header receives when refreshing starts and finishes, on top of
 * pull-distance updates.
 */
package io.talvilia.client.view.refreshlayout;

public interface IRefreshHeder extends IRefreshHeaderOrFooter {

    /**
     * 当开始刷新
     */
    void onStartRefreshing();

    /**
     * 当结束刷新
     */
    void onFinishRefreshing();
}
