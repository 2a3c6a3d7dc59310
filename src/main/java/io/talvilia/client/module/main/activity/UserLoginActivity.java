/*
 * Reads a phone number and asks the server, through sendSmsCode, to text a code to it. On success
 * it opens the validation screen with that number and the incoming bundle. The static
 * loginActivity lets the validation screen close this one once sign-in with a known user is
 * complete.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.RequestSMSResultModel;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in by phone number: asks the server to send an SMS code to the number, then opens
 * ValidationActivity to enter it. The "bundle" extra is handed on.
 */
public class UserLoginActivity extends BaseCompatActivity {

    /**
     * The open sign-in screen, so that the later screens can close it; null once it is destroyed.
     */
    public static UserLoginActivity loginActivity;

    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.login_button)
    Button loginButton;

    /**
     * The "bundle" extra from the intent, possibly null, passed on unchanged.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login_activity);
        ButterKnife.bind(this);
        // Set on each create, so the most recently created instance wins.
        loginActivity = this;
        initTitleAndBack(toolbar, "");
        bundle = getIntent().getBundleExtra("bundle");
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, because a newer instance may already have replaced
        // it. Clearing our own reference stops the static field from holding a destroyed activity.
        if (loginActivity == this) {
            loginActivity = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.login_button)
    public void onClick(View view) {
        // Trimmed so that input of only spaces counts as empty and shows the hint instead of
        // sending a request. No other check is made on the number before the server call.
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Tips.showShort(this, R.string.phone_hint);
            return;
        }
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone_num", phone);
        getTalviliaApi().sendSmsCode(params).enqueue(new Callback<RequestSMSResultModel>() {
            @Override
            public void onResponse(Call<RequestSMSResultModel> call, Response<RequestSMSResultModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    // phone was captured when the button was tapped, so text typed into etPhone
                    // afterwards does not change what is passed on.
                    ActivityManager.startValidationActivity(UserLoginActivity.this, phone, bundle);
                } else {
                    ErrorUtil.handleError(UserLoginActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<RequestSMSResultModel> call, Throwable t) {
                handleError(t);
            }
        });
    }
}
