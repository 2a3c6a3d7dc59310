package io.talvilia.client.base.sliding;

import android.app.Activity;

/**
 * Swipe-back handle of one screen. No gesture is tracked; scrollToFinishActivity closes the
 * screen.
 */
public class SwipeBackLayout {

    private final Activity activity;

    public SwipeBackLayout(Activity activity) {
        this.activity = activity;
    }

    public void scrollToFinishActivity() {
        activity.finish();
    }
}
