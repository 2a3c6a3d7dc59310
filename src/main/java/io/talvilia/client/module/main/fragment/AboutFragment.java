/*
 * Shows the about screen: a titled toolbar, the version label, and two ways into the log screen,
 * which are the log button and a hidden run of taps on the logo. onCreateView binds the views
 * before initToolbar and the version text use them. The logo tap counter keeps its state in two
 * fields between clicks.
 */
package io.talvilia.client.module.main.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.util.AppUtils;

/**
 * 关于我们的fragment
 */
public class AboutFragment extends CustomerBaseFragment {

    @BindView(R.id.tv_show_log_btn)
    TextView showlogBtn;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;

    @BindView(R.id.version_number)
    TextView version_number;
    private Activity activity;
    /**
     * Longest gap, in milliseconds, between two logo taps that still keeps the count going.
     */
    private final int clickDuration = 600;

    private int clickCount;
    private long lastClickTime;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        ButterKnife.bind(this, view);
        initToolbar();
        // The label is the current_version string with the app's version name appended directly;
        // no separator is added here.
        version_number.setText((activity.getResources().getString(R.string.current_version)) + AppUtils.getAppVersionName(getActivity()));
        showLogBtn();
        return view;
    }

    @Override
    public void initToolbar() {
        initTitleAndBack(toolbar, CustomerApplication.getResString(R.string.about) + CustomerApplication.getResString(R.string.app_name));
    }

    private void showLogBtn() {
    }

    @OnClick(R.id.tv_show_log_btn)
    public void showlog() {
        ActivityManager.startLogActivity(getActivity());
    }

    // Tapping the logo more than five times in quick succession opens the log
    @OnClick(R.id.about_logo)
    public void onClickAboutLogo() {
        // Trace from rest: the first tap finds lastClickTime at 0 and counts 1. Taps 2 to 5, each
        // within 600 ms of the one before, bring the count to 5. The sixth tap opens the log with
        // no gap check and resets both fields.
        if (clickCount >= 5) {
            ActivityManager.startLogActivity(getActivity());
            clickCount = 0;
            lastClickTime = 0;
        } else {
            long current = System.currentTimeMillis();
            // A gap over 600 ms clears the run, and the tap that found the gap is not counted, so
            // a fresh run starts with the next tap.
            if (current - lastClickTime > clickDuration && lastClickTime != 0) {
                clickCount = 0;
                lastClickTime = 0;
            } else {
                lastClickTime = current;
                clickCount++;
            }
        }
    }
}
