package io.talvilia.client.view.refreshlayout;

/**
 * Shared by headers and footers, and receives the pull distance while the list is dragged.
 */
public interface IRefreshHeaderOrFooter {

    /**
     * 下拉或者上拉过程中（滚动过程中）
     *
     * @param distance 当下拉或者上拉的距离
     */
    void onPull(float distance);
}
