/*
 * Callbacks that a refresh footer receives when loading more starts and when it finishes.
 */
package io.talvilia.client.view.refreshlayout;

public interface IRefreshFooter extends IRefreshHeaderOrFooter {

    /**
     * 当开始加载更多
     */
    void onStartLoadMore();

    /**
     * 当结束加载更多
     */
    void onFinishLoadMore();
}
