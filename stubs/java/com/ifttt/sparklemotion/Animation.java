// Stand-in for the SparkleMotion library, which no registry serves: a change to a view driven by
// how far its page has moved from the middle of the ViewPager.
package com.ifttt.sparklemotion;

import android.view.View;

public abstract class Animation {
    private final Page page;

    protected Animation(Page page) {
        this.page = page;
    }

    public Page getPage() {
        return page;
    }

    /**
     * Applies the animation to a view of a page that is offset pages away from the current
     * position: 0 when the page fills the pager, -1 or 1 when it is a whole page off to a side.
     */
    public abstract void onAnimate(View view, float offset);
}
