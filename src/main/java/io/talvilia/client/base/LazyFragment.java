/*
 * Defers building a fragment's real view: onCreateView returns an empty FrameLayout, and
 * onCreateViewLazy fills it through setContentView, either at once or on the first
 * setUserVisibleHint(true). isInit records whether the content has been built. isStarted records
 * whether onResumeLazy was delivered without a matching onPauseLazy, so the two callbacks always
 * alternate. Visibility changes and the lifecycle steps all route through startLazy and stopLazy.
 */
package io.talvilia.client.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment whose view is built the first time it becomes visible to the user (for instance as
 * the current page of a ViewPager), unless its arguments set "intent_boolean_lazyLoad" to
 * false. onResumeLazy / onPauseLazy follow the fragment being both resumed and visible.
 */
public class LazyFragment extends CustomerBaseFragment {

    private static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;
    private boolean isStarted;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        Bundle arguments = getArguments();
        // Missing arguments or a missing key both mean lazy; only an explicit false builds the
        // content here.
        boolean lazyLoad = arguments == null || arguments.getBoolean(INTENT_BOOLEAN_LAZYLOAD, true);
        if (!lazyLoad || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView or after onDestroyView; with no layout there is
        // nothing to build into, and onCreateView checks getUserVisibleHint itself.
        if (layout == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        }
        // Shown but not yet resumed waits for onResume to start; any hide stops.
        if (isVisibleToUser && isResumed()) {
            startLazy();
        } else if (!isVisibleToUser) {
            stopLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            startLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLazy();
    }

    @Override
    public void onDestroyView() {
        stopLazy();
        // Clearing isInit makes a recreated view build its content again.
        isInit = false;
        layout = null;
        contentView = null;
        super.onDestroyView();
    }

    private void startLazy() {
        // Needs built content, and skips a second onResumeLazy while already started.
        if (isInit && !isStarted) {
            isStarted = true;
            onResumeLazy();
        }
    }

    private void stopLazy() {
        if (isStarted) {
            isStarted = false;
            onPauseLazy();
        }
    }

    /**
     * Builds the view; called once it is first needed. Subclasses call setContentView here.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void onResumeLazy() {
    }

    public void onPauseLazy() {
    }

    public void setContentView(int layoutResID) {
        // inflater and layout exist only between onCreateView and onDestroyView, so call it in
        // that window; removeAllViews lets a later call replace the content.
        contentView = inflater.inflate(layoutResID, layout, false);
        layout.removeAllViews();
        layout.addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }
}
