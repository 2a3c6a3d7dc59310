package io.talvilia.client.base.sliding.app;

import io.talvilia.client.base.sliding.SwipeBackLayout;

public interface SwipeBackActivityBase {
    /**
     * @return the SwipeBackLayout associated with this activity.
     */
    public abstract SwipeBackLayout getSwipeBackLayout();
    /**
     * Turns the swipe-back gesture on or off for this activity.
     */
    void setSwipeBackEnable(boolean enable);
    /**
     * Scroll out contentView and finish the activity
     */
    public abstract void scrollToFinishActivity();

}
