/*
 * Shows whether an app-lock PIN is stored in the cache and lets the user turn it on, turn it off
 * or change it. onResume reads the stored PIN each time, so on return from SplashActivity the
 * toggle reflects whatever was saved there. Turning the toggle on opens SplashActivity in
 * set-password mode, and turning it off removes the PIN at once.
 */
package io.talvilia.client.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.module.main.activity.SplashActivity;

/**
 * App-lock settings: the toggle turns the PIN gate on (SplashActivity asks for a new PIN) or off
 * (the PIN is forgotten); the row changes the PIN.
 */
public class PasswordSetUpFragment extends CustomerBaseFragment {

    RelativeLayout mToolBar;
    RelativeLayout rl_change_password;
    ToggleButton toggle_button;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.password_set_up_fragment, container, false);
        ButterKnife.bind(this, view);
        initTitleAndBack(mToolBar, "");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty stored value counts as locked; a missing or empty one counts as unlocked.
        boolean locked = !TextUtils.isEmpty(cache.getAsString(SplashActivity.APP_LOCK_PASSWORD));
        // The listener is detached before setChecked so that restoring the state does not fire it
        // and open SplashActivity or erase the PIN.
        toggle_button.setOnCheckedChangeListener(null);
        toggle_button.setChecked(locked);
        rl_change_password.setVisibility(locked ? View.VISIBLE : View.GONE);
        toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The toggle stays on even if no PIN ends up being set; onResume corrects it
                    // from the cache when the user comes back.
                    changePassword(buttonView);
                } else {
                    cache.remove(SplashActivity.APP_LOCK_PASSWORD);
                    rl_change_password.setVisibility(View.GONE);
                }
            }
        });
    }

    public void changePassword(View view) {
        Bundle bundle = new Bundle();
        // The set_password flag is what puts SplashActivity into new-PIN mode for both the toggle
        // and the change row.
        bundle.putBoolean("set_password", true);
        ActivityManager.startSplashActivity(getActivity(), new Intent(), bundle);
    }
}
