/*
 * Registers a new user and drives the steps that follow. onCreate reads an optional preselected
 * membership and the phone number, then keeps the button disabled until the name is not blank. A
 * click shows the progress dialog and runs clickLoginButton. That method may first open the
 * membership picker, whose result re-enters it through onActivityResult, and then calls
 * createSession. On success the JWT token is stored and the flow branches on pay registration: the
 * paid path opens payment and posts MembersFinishEventType, and the free path saves the user and
 * opens the profile screen. The user field, set from the response, is what scanEvent saves later.
 */
package io.talvilia.client.module.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;

import io.talvilia.client.R;
import io.talvilia.client.event.MembersFinishEventType;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.AppManager;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.MembershipsModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.memberships.MembershipsListActivity;
import io.talvilia.client.util.ErrorUtil;
import io.talvilia.client.util.Tips;
import io.talvilia.client.utilnew.CustomizedConfiguration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registration screen. It sends the trimmed name, the phone number from the "token" extra as
 * phone_num, an optional invite code and, when required, one membership.
 */
public class RegisteredActivity extends BaseCompatActivity implements TextWatcher {

    @BindView(R.id.login_button)
    Button loginButton;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    /**
     * Holds the last successful createSession body. scanEvent persists it, so it is null until a
     * response arrives.
     */
    UserModelInIf user;
    private String phoneNum = "";
    private MembershipsModel selectorMemberships;
    /**
     * Matches the picker's result in onActivityResult.
     */
    public static final int SELECTOR_MEMBERSHIPS_REQUEST_CODE = 291;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_activity);
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Uses the same "selector_memberships" key that onActivityResult reads. A preselected
            // membership here skips the picker step.
            selectorMemberships = (MembershipsModel) bundle.getSerializable("selector_memberships");
        }
        phoneNum = getIntent().getStringExtra("token");
        // Starts disabled because the name field starts empty. afterTextChanged enables it later.
        loginButton.setEnabled(false);
        etName.addTextChangedListener(this);

    }

    @Subscribe
    public void scanEvent(ScanEvent event) {
        if (event.isSuccess()) {
            // Saves whatever user the last response held, then closes every activity tracked by
            // AppManager and this one.
            UserManager.saveUserObject(user);
            AppManager.getInstance().finishAll();
            finish();
        }
    }

    @Subscribe
    public void membersFinishEvent(MembersFinishEventType event) {
        // Only a finish flag of true closes the screen, such as the event this class posts after a
        // paid registration.
        if (event.isFinish()) {
            finish();
        }
    }

    @OnClick(R.id.login_button)
    public void onClick(View view) {
        // The dialog is shown before validation runs. Opening the picker or a response dismisses it.
        showProgressDialog();
        clickLoginButton();

    }

    private void clickLoginButton() {
        final String name = etName.getText().toString().trim();
        final String inviteCode = etInviteCode.getText().toString().trim();
        // The name is trimmed first, so input made only of spaces, like "   ", counts as empty and
        // no request is sent.
        if (TextUtils.isEmpty(name)) {
            Tips.showShort(this, CustomerApplication.getResString(R.string.perfect_information), true);
            return;
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // 设置手机号
            params.put("phone_num", phoneNum);
            params.put("name", name);
            // With no membership chosen yet, the picker opens and this pass stops without a
            // request, closing the dialog. onActivityResult shows it again and calls this method
            // once a membership is picked.
            if (CustomizedConfiguration.isPayRegistration()) {
                if (selectorMemberships == null) {
                    dismissProgressDialog();
                    Intent intent = new Intent(this, MembershipsListActivity.class);
                    intent.putExtra("source", "RegisteredActivity");
                    startActivityForResult(intent, SELECTOR_MEMBERSHIPS_REQUEST_CODE);
                    return;
                } else {
                    // The membership is sent as a nested map with its id and a fixed count of "1",
                    // given as a string rather than a number.
                    params.put("membership_required", true);
                    Map membership_info = new HashMap<String, String>();
                    membership_info.put("membership_id", selectorMemberships.id);
                    membership_info.put("membership_count", "1");
                    params.put("membership_info", membership_info);
                }
            } else {
                params.put("membership_required", false);
            }
            // The invite code key is left out entirely when the trimmed code is empty, instead of
            // being sent as "".
            if (!TextUtils.isEmpty(inviteCode)) {
                params.put("invite_code", inviteCode);
            }
            getTalviliaApi().createSession(params).enqueue(new Callback<UserModelInIf>() {
                @Override
                public void onResponse(Call<UserModelInIf> call, Response<UserModelInIf> response) {
                    if (response.isSuccessful()) {
                        user = response.body();
                        if (user != null && user.user != null) {
                            // The token is stored before either branch, so both the payment screen
                            // and the profile screen run with it set.
                            UserManager.setUserToken(user.user.jwt_token);
                            if (CustomizedConfiguration.isPayRegistration()) {
                                ActivityManager.startMembershipsPayActivity(RegisteredActivity.this, user);
                                // This screen stays open until membersFinishEvent receives this
                                // event with true.
                                EventBus.getDefault().post(new MembersFinishEventType(true));
                            } else {
                                UserManager.saveUserObject(user);
                                ActivityManager.startPersonalInformationShowActivity(RegisteredActivity.this, user, true, "registered", null);
                                finish();
                            }
                        }
                    } else {
                        ErrorUtil.handleError(RegisteredActivity.this, response);
                        // On a 401, the login screen held in the static field is also closed,
                        // after the error has been handled.
                        if (UserLoginActivity.loginActivity != null && response.code() == 401) {
                            UserLoginActivity.loginActivity.finish();
                        }
                    }
                    // Runs after both the success and error branches, so the dialog from onClick
                    // is closed once the response is handled.
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<UserModelInIf> call, Throwable t) {
                    XLog.e("登录失败", t);
                    // On a network failure the dialog is closed before the error is reported, and
                    // no user is stored.
                    dismissProgressDialog();
                    ErrorUtil.handleError(RegisteredActivity.this, t);
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable and trims it, so "a " enables the button
        // and " " disables it.
        String name = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker sends nothing and leaves the selection unset.
        if (SELECTOR_MEMBERSHIPS_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            showProgressDialog();
            // A chosen membership is kept, so a later click that fails validation sends it again
            // without reopening the picker.
            selectorMemberships = (MembershipsModel) data.getExtras().getSerializable("selector_memberships");
            clickLoginButton();
        }
    }
}
