package io.talvilia.client.base.sliding.app;

import android.os.Bundle;

import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.sliding.SwipeBackLayout;

import org.joda.time.DateTime;

/**
 * Base of the secondary screens. nowTime is the moment the screen was created.
 */
public class SwipeBackActivity extends BaseCompatActivity implements SwipeBackActivityBase {

    protected DateTime nowTime;

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nowTime = new DateTime();
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * There is no swipe gesture to switch.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    public void scrollToFinishActivity() {
        swipeBackLayout.scrollToFinishActivity();
    }
}
