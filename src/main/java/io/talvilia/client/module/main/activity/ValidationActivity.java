/*
 * Reads the phone number and bundle passed in and shows the number. The user can either request
 * another SMS code or sign in with the code typed. Sign-in posts phone_num and sms_code through
 * createSession, and a successful body is saved through UserManager before the code branches on
 * whether it carries a user. A user goes on to space choice and closes the open sign-in screen; no
 * user goes to registration with the number. The screen finishes after either branch and stays
 * open on any error.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.RequestSMSResultModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.util.ErrorUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the SMS code sent to "phone_num" and signs in with POST sessions. A known user is stored
 * and goes on to the space choice; a new number (status "ok", no user) goes to registration.
 */
public class ValidationActivity extends BaseCompatActivity {

    RelativeLayout toolbar;
    EditText mSmsCode;
    Button mLoginButton;
    LinearLayout bottom;
    TextView mSmsCodeTitle;
    TextView mLoginResend;

    private String phoneNum;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validation_activity);
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        phoneNum = getIntent().getStringExtra("phone_num");
        bundle = getIntent().getBundleExtra("bundle");
        mSmsCodeTitle.setText(phoneNum);
    }

    /**
     * Routes by view id. The login button signs in, while both the resend link and the
     * voice_verification_code view request a fresh SMS for the same number. Other ids are ignored.
     */
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.login_resend:
            case R.id.voice_verification_code:
                sendSmsCode();
                break;
        }
    }

    /**
     * Makes the same request as the sign-in screen. On success it only dismisses the dialog and
     * changes nothing else.
     */
    private void sendSmsCode() {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone_num", phoneNum);
        getTalviliaApi().sendSmsCode(params).enqueue(new Callback<RequestSMSResultModel>() {
            @Override
            public void onResponse(Call<RequestSMSResultModel> call, Response<RequestSMSResultModel> response) {
                dismissProgressDialog();
                if (!response.isSuccessful()) {
                    ErrorUtil.handleError(ValidationActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<RequestSMSResultModel> call, Throwable t) {
                handleError(t);
            }
        });
    }

    private void login() {
        String code = mSmsCode.getText().toString().trim();
        // An empty or blank code returns with no request and no message.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("phone_num", phoneNum);
        params.put("sms_code", code);
        getTalviliaApi().createSession(params).enqueue(new Callback<UserModelInIf>() {
            @Override
            public void onResponse(Call<UserModelInIf> call, Response<UserModelInIf> response) {
                dismissProgressDialog();
                UserModelInIf user = response.body();
                // A null body with a success status is also treated as an error, so user is
                // non-null below.
                if (!response.isSuccessful() || user == null) {
                    ErrorUtil.handleError(ValidationActivity.this, response);
                    return;
                }
                // Saved in both branches, before either screen is started.
                UserManager.saveUserObject(user);
                // user.user is null when the number signed in but has no user yet, so registration
                // is given phoneNum.
                if (user.user == null) {
                    ActivityManager.startRegisteredActivity(ValidationActivity.this, phoneNum, bundle);
                } else {
                    ActivityManager.startChooseSpacesActivity(ValidationActivity.this, bundle);
                    // The sign-in screen is closed only on this branch; on the registration branch
                    // it stays open.
                    if (UserLoginActivity.loginActivity != null) {
                        UserLoginActivity.loginActivity.finish();
                    }
                }
                finish();
            }

            @Override
            public void onFailure(Call<UserModelInIf> call, Throwable t) {
                handleError(t);
            }
        });
    }
}
