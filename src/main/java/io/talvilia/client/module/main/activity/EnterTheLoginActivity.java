/*
 * Shows the welcome screen from which a user signs in, registers or browses as a tourist, and
 * closes itself when a successful scan event arrives. onCreate reads an optional "bundle" extra;
 * its "login_source" decides whether the close button or the tourist entry is visible, and the
 * same bundle is forwarded to the login screen. When the configuration skips space choice,
 * onCreate also starts an asynchronous membership fetch that may later replace the current space.
 * Clicks reach onClick through ButterKnife, which clears or sets the application-wide current
 * space and location before starting the next screen.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.utilnew.Utils;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.TextUtilTalvilia;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录页面
 */
public class EnterTheLoginActivity extends BaseCompatActivity {


    @BindView(R.id.welcome)
    TextView welcome;

    @BindView(R.id.shut_down)
    ImageView shutDown;

    @BindView(R.id.random_walk)
    LinearLayout randomWalk;

    /**
     * A placeholder space created in onCreate and installed as the current space on the
     * skip-choice path and the tourist path.
     */
    private SpacesModel space;
    private String loginSource;
    /**
     * May be null when the intent carries no "bundle" extra; it is passed on unchanged to the
     * login screen.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_the_login);

        // Binding has to follow setContentView, because the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        //把状态栏设置成透明
        transparentStatusBar(null);

        space = new SpacesModel();
        space.id = "";

        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            loginSource = bundle.getString("login_source");
        }

        String appName = CustomerApplication.getResString(R.string.app_name);
        TextUtilTalvilia.setText(welcome, Utils.getResourceString(R.string.welcome, appName));

        // In tourist mode the screen can be dismissed and the tourist entry is hidden; otherwise
        // the close button is hidden and the tourist entry follows the configuration flag.
        if ("tourists".equals(loginSource)) {
            shutDown.setVisibility(View.VISIBLE);
            randomWalk.setVisibility(View.GONE);
        } else {
            shutDown.setVisibility(View.GONE);
            if (CustomizedConfiguration.isTourists()) {
                randomWalk.setVisibility(View.VISIBLE);
            } else {
                randomWalk.setVisibility(View.GONE);
            }
        }

        // getMemberships answers later, so the placeholder set just below stays the current space
        // until the response replaces it.
        if (CustomizedConfiguration.isSkipSpaceChoice()) {
            getMemberships();
            CustomerApplication.setCurrentSpace(space);
        }
    }

    /**
     * Finishes this screen once a successful scan event is posted; a failed scan leaves it open.
     */
    @Subscribe
    public void scanEvent(ScanEvent event) {
        if (event.isSuccess()) {
            finish();
        }
    }

    @OnClick({R.id.shut_down, R.id.login_button, R.id.login_create, R.id.random_walk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shut_down:
                finish();
                break;
            case R.id.login_button:
                ActivityManager.startLoginActivity(this, bundle);

                break;
            case R.id.login_create:
                if (CustomizedConfiguration.isSkipSpaceChoice()) {
                    ActivityManager.toMain(this, "");
                } else {
                    // Clearing the space and location first makes the login flow start without a
                    // previously chosen space.
                    CustomerApplication.setCurrentSpace(null);
                    CustomerApplication.setCurrentLocation(null);
                    ActivityManager.startLoginActivity(this, bundle);
                }
                break;
            case R.id.random_walk:
                CustomerApplication.setCurrentSpace(null);
                CustomerApplication.setCurrentLocation(null);

                if (TextUtils.isEmpty("13248")) {
                    ActivityManager.startTouristsChooseSpacesActivity(this, "having_look");
                    return;
                }
                showProgressDialog();
                // The placeholder space becomes current and its id is handed to the branch list
                // before this screen closes.
                CustomerApplication.setCurrentSpace(this.space);
                ActivityManager.startBranchChooseListActivity(this, this.space.id, "", "");
                finish();

                break;
            default:
                break;
        }
    }


    /**
     * Fetches the member spaces and walks them in order, making each leading nomadic space current
     * in turn and stopping at the first one that is not. For example, with [nomadic A, nomadic B,
     * regular C] B ends up current, and a list that starts with a regular space changes nothing.
     * Only a failure dismisses the progress dialog.
     */
    private void getMemberships() {
        getTalviliaApi().getMembershipSpaces("13248").enqueue(new Callback<List<SpacesModel>>() {
            @Override
            public void onResponse(Call<List<SpacesModel>> call, Response<List<SpacesModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<SpacesModel> spaces = response.body();
                    if (spaces != null) {
                        for (SpacesModel space : spaces) {
                            if (space.isNomadicPoint) {
                                CustomerApplication.setCurrentSpace(space);
                            } else {
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SpacesModel>> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

}
