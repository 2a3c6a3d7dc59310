package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.view.PasswordInputView;

/**
 * App-lock PIN gate. With a PIN stored (PasswordSetUpFragment) the right four digits open main;
 * with none, or when opened with "set_password" in its bundle, the four digits entered become
 * the PIN. The "bundle" extra is handed on to main.
 */
public class SplashActivity extends BaseCompatActivity implements TextWatcher {

    /** Cache key of the app-lock PIN; PasswordSetUpFragment sets and clears it. */
    public static final String APP_LOCK_PASSWORD = "app_lock_password";
    private static final int PASSWORD_LENGTH = 4;

    PasswordInputView passwordInputView;
    TextView prompt;
    TextView skipSet;

    private Bundle bundle;
    private boolean setPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ButterKnife.bind(this);
        bundle = getIntent().getBundleExtra("bundle");
        setPassword = TextUtils.isEmpty(cache.getAsString(APP_LOCK_PASSWORD))
                || (bundle != null && bundle.getBoolean("set_password"));
        int promptRes = setPassword ? R.string.set_app_lock_password : R.string.enter_app_lock_password;
        prompt.setText(promptRes);
        skipSet.setVisibility(setPassword ? View.VISIBLE : View.GONE);
        passwordInputView.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() < PASSWORD_LENGTH) {
            return;
        }
        String password = s.toString();
        if (setPassword) {
            cache.put(APP_LOCK_PASSWORD, password);
            skipSet();
        } else if (password.equals(cache.getAsString(APP_LOCK_PASSWORD))) {
            skipSet();
        } else {
            prompt.setText(R.string.app_lock_password_wrong);
            s.clear();
        }
    }

    /** Goes on without (setting) the PIN; when opened from the settings it only closes. */
    public void skipSet() {
        if (bundle == null || !bundle.getBoolean("set_password")) {
            ActivityManager.startMainActivity(this, bundle);
        }
        finish();
    }

    public void logOut() {
        cache.remove(APP_LOCK_PASSWORD);
        logOutCurrentUser(false, null);
    }
}
