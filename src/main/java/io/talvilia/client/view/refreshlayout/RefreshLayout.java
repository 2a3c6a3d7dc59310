/*
 * Wraps one content view in a frame with a spinner above and below it, and turns vertical drags at
 * the content's edges into refresh or load-more requests. onInterceptTouchEvent and onTouchEvent
 * share downY and the pullingDown/pullingUp flags. Interception claims the gesture once the drag
 * passes the touch slop; onTouchEvent then moves the content by half the finger distance and
 * decides what to do on release. startRefresh and startLoadMore set the busy flags and call the
 * listeners. The busy flags block any new pull until the screen clears them, which also slides the
 * content back.
 */
package io.talvilia.client.view.refreshlayout;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh and load-more container around one content view (its child in the layout).
 * Pulling down while the content is at its top, past the trigger distance, starts a refresh;
 * pulling up while it is at its bottom starts a load-more. Each stays on, with its header or footer
 * spinner showing, until the screen ends it (setRefreshing(false), endRefreshing(), ... for a
 * refresh; setLoadMoreing(false), endLoadingMore(), ... for a load-more). Either gesture can be
 * switched off with setNeedRefreshing / setNeedLoadMore.
 */
public class RefreshLayout extends FrameLayout {

    /**
     * Content and spinner move by half the finger travel, so a 240px drag moves the content 120px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshView header;
    private RefreshView footer;
    private View content;

    private boolean needRefreshing = true;
    private boolean needLoadMore = true;
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private OnRefreshListener onRefreshListener;
    private TalviliaOnRefreshListener talviliaOnRefreshListener;

    private final int touchSlop;
    /**
     * 60dp in pixels, e.g. 120px on density 2. It is both the spinner size and the pull needed to
     * trigger.
     */
    private final int triggerDistance;
    private float downY;
    private boolean pullingDown;
    private boolean pullingUp;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
        header = new RefreshView(context);
        footer = new RefreshView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child becomes the content; the spinners are added after it so they
        // draw on top.
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addRefreshViews();
    }

    private void addRefreshViews() {
        // The parent checks keep the spinners from being added twice when setView runs again.
        if (header.getParent() == null) {
            addView(header, new LayoutParams(triggerDistance, triggerDistance, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (footer.getParent() == null) {
            addView(footer, new LayoutParams(triggerDistance, triggerDistance, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    /**
     * Replaces the content with a vertical RecyclerView that shows the given adapter.
     */
    public void setView(RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Only the previous content is removed; the header and footer stay attached.
        if (content != null) {
            removeView(content);
        }
        content = recyclerView;
        // Index 0 keeps the list below the spinners, which draw over it.
        addView(recyclerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addRefreshViews();
    }

    /**
     * This layout itself, e.g. to post a delayed end of the refresh.
     */
    public View getLayout() {
        return this;
    }

    public void setNeedRefreshing(boolean needRefreshing) {
        this.needRefreshing = needRefreshing;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        setNeedLoadMore(loadMore);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnRefreshListener(TalviliaOnRefreshListener talviliaOnRefreshListener) {
        this.talviliaOnRefreshListener = talviliaOnRefreshListener;
    }

    /**
     * Shows (true) or ends (false) the refresh state; it does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Ending a refresh also slides the content back, but only once no load-more is running
        // either.
        if (refreshing) {
            header.onStartRefreshing();
        } else {
            header.onFinishRefreshing();
            resetContent();
        }
    }

    public void endRefreshing() {
        setRefreshing(false);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    /**
     * Shows (true) or ends (false) the load-more state; it does not call the listener.
     */
    public void setLoadMoreing(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (loadingMore) {
            footer.onStartLoadMore();
        } else {
            footer.onFinishLoadMore();
            resetContent();
        }
    }

    public void setLoading(boolean loading) {
        setLoadMoreing(loading);
    }

    public void endLoadingMore() {
        setLoadMoreing(false);
    }

    public void stopLoadMore() {
        setLoadMoreing(false);
    }

    private void resetContent() {
        // The content stays offset while either state is on. It returns to 0 over 200ms only when
        // both are off.
        if (content != null && !refreshing && !loadingMore) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    private boolean canPullDown() {
        // A pull down needs refreshing enabled, nothing busy, and content that cannot scroll
        // further up (direction -1), so ordinary scrolling is not taken over.
        return needRefreshing && !refreshing && !loadingMore && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        // Same as canPullDown, but checks the bottom (direction 1) and applies to load-more.
        return needLoadMore && !refreshing && !loadingMore && content != null && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch resets the flags, so a pull is judged from this touch only.
                downY = ev.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Once dy passes the slop, returning true sends this event and later ones to
                // onTouchEvent, and the child receives a cancel.
                if (dy > touchSlop && canPullDown()) {
                    pullingDown = true;
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    pullingUp = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullingDown && !pullingUp) {
            // Touches that no child takes (e.g. an empty list) come here directly: keep them so
            // that a pull can start from them.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    // Keeping the down event only when a gesture is enabled lets later moves reach
                    // this method. Returning false drops the rest of the gesture.
                    return needRefreshing || needLoadMore;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - downY;
                    // Down wins over up. A move still within the slop returns true and waits for
                    // more movement.
                    pullingDown = dy > touchSlop && canPullDown();
                    pullingUp = !pullingDown && dy < -touchSlop && canPullUp();
                    if (!pullingDown && !pullingUp) {
                        return true;
                    }
                    break;
                default:
                    return super.onTouchEvent(ev);
            }
        }
        // Measured from downY and halved. It is recomputed on every event, so the release uses the
        // last finger position.
        float distance = (ev.getY() - downY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (pullingDown) {
                    // Clamping stops the content crossing its start point when the finger comes
                    // back past downY: during a pull down, a distance of -30 is held at 0.
                    distance = Math.max(0, distance);
                    header.onPull(distance);
                } else {
                    distance = Math.min(0, distance);
                    footer.onPull(-distance);
                }
                // This is reached only while pulling, and a pull starts only when canPullDown or
                // canPullUp found non-null content.
                content.setTranslationY(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a lift can trigger; a cancel always falls back. On density 2 the trigger is
                // 120px, so the finger must travel at least 240px.
                boolean triggered = Math.abs(distance) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pullingDown && distance > 0 && triggered) {
                    // While busy, the content rests at the trigger distance, leaving room for the
                    // spinner.
                    content.animate().translationY(triggerDistance).setDuration(200).start();
                    startRefresh();
                } else if (pullingUp && distance < 0 && triggered) {
                    content.animate().translationY(-triggerDistance).setDuration(200).start();
                    startLoadMore();
                } else {
                    // Short or cancelled pulls hide both spinners and slide the content back.
                    header.onFinishRefreshing();
                    footer.onFinishLoadMore();
                    resetContent();
                }
                // The flags are cleared so the next touch starts fresh.
                pullingDown = false;
                pullingUp = false;
                return true;
            default:
                // Other actions during a pull, such as a second finger, are consumed without
                // moving anything.
                return true;
        }
    }

    private void startRefresh() {
        // The busy flag is set before the callbacks run, so a listener that ends the refresh
        // synchronously leaves the layout idle rather than stuck busy.
        setRefreshing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
            onRefreshListener.onRefresh(true);
        }
        if (talviliaOnRefreshListener != null) {
            // The layout-taking listener is called in addition to the OnRefreshListener, not
            // instead of it.
            talviliaOnRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setLoadMoreing(true);
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
            onRefreshListener.onLoad();
            onRefreshListener.onLoadmore();
            onRefreshListener.onRefresh(false);
        }
    }

    /**
     * Refresh and load-more callbacks. A refresh calls onRefresh() and onRefresh(true); a load-more
     * calls onLoadMore(), onLoad(), onLoadmore() and onRefresh(false), so a screen overrides
     * whichever of them it uses.
     */
    public interface OnRefreshListener {
        default void onRefresh() {
        }

        default void onRefresh(boolean isHeader) {
        }

        default void onLoadMore() {
        }

        default void onLoad() {
        }

        default void onLoadmore() {
        }
    }

    /**
     * Spinner used as both header and footer: it fades in while pulled and spins while the
     * refresh or load-more runs.
     */
    static class RefreshView extends ProgressBar implements IRefreshHeder, IRefreshFooter {

        RefreshView(Context context) {
            super(context);
            setIndeterminate(true);
            // Hidden until the first pull or start call.
            setVisibility(GONE);
        }

        @Override
        public void onPull(float distance) {
            setVisibility(VISIBLE);
            // Alpha grows with the pull relative to the spinner's height: a 60px pull on a 120px
            // spinner gives 0.5, and full opacity is reached from 120px on. Before the first
            // layout the height is 0, so the spinner shows fully.
            setAlpha(getHeight() > 0 ? Math.min(1f, distance / getHeight()) : 1f);
        }

        @Override
        public void onStartRefreshing() {
            // Starting sets full opacity, since a pull may have left the spinner partly faded.
            setVisibility(VISIBLE);
            setAlpha(1f);
        }

        @Override
        public void onFinishRefreshing() {
            setVisibility(GONE);
        }

        @Override
        public void onStartLoadMore() {
            setVisibility(VISIBLE);
            setAlpha(1f);
        }

        @Override
        public void onFinishLoadMore() {
            setVisibility(GONE);
        }
    }
}
