/*
 * Runs the account settings screen. onCreate hides the account-withdrawal row when no user is
 * stored, and shows the brand-space row only when CustomizedConfiguration allows it. Clicks open
 * feedback, about, the space chooser, or the withdraw dialog. Confirming that dialog logs the user
 * out and posts an ExitEvent. The "switch_brand_space" tag passed to the space chooser is the same
 * one scanEvent matches to close this screen.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.talvilia.client.R;
import io.talvilia.client.event.ExitEvent;
import io.talvilia.client.event.ScanEvent;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.kbInterface.LoginOutInterface;
import io.talvilia.client.dialog.WithdrawDialogs;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.utilnew.CustomizedConfiguration;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.module.Util.activity.FragmentContainerActivity;
import io.talvilia.client.module.main.fragment.AboutFragment;
import io.talvilia.client.module.main.fragment.FeedbackFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings screen. It implements LoginOutInterface because the withdraw dialog is given this activity
 * as its callback, so confirming or cancelling lands in loginOutConfirm or loginOutCancel.
 */
public class PersonalSettingsActivity extends SwipeBackActivity implements LoginOutInterface {


    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.from_account)
    LinearLayout fromAccount;
    @BindView(R.id.switch_brand_space)
    LinearLayout switchBrandSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_settings_activity);
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
        UserModelInIf userModel = UserManager.getUserObject();
        // Hides the withdrawal row when there is no stored model or the model has no inner user.
        // Otherwise the row keeps the visibility set in the layout.
        if (userModel == null || userModel.user == null) {
            fromAccount.setVisibility(View.GONE);
        }

        // Visibility is set in both branches, so the row follows the configuration whatever the
        // layout's default is.
        if (CustomizedConfiguration.isSwitchBrandSpace()) {
            switchBrandSpace.setVisibility(View.VISIBLE);
        } else {
            switchBrandSpace.setVisibility(View.GONE);
        }

        // The two resource strings are joined directly, with no separator added between them.
        about.setText(CustomerApplication.getResString(R.string.about) + CustomerApplication.getResString(R.string.app_name));
    }

    @OnClick({R.id.rl_feedback, R.id.rl_about, R.id.switch_brand_space, R.id.rl_withdraw_from_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_feedback:
                FragmentContainerActivity.startFragment(this, FeedbackFragment.class, null);
                break;
            case R.id.rl_about:
                FragmentContainerActivity.startFragment(this, AboutFragment.class);
                break;
            case R.id.switch_brand_space:
                ActivityManager.startTouristsChooseSpacesActivity(this, "switch_brand_space");
                break;
            case R.id.rl_withdraw_from_account:
                WithdrawDialogs.show(this, this);
                break;
        }
    }

    @Override
    public void loginOutConfirm() {
        // Logs out first, then posts ExitEvent(true) for any subscribers.
        logOutCurrentUser(false, "");
        EventBus.getDefault().post(new ExitEvent(true));
    }

    @Override
    public void loginOutCancel() {
    }

    @Subscribe
    public void scanEvent(ScanEvent event) {
        // Only the "switch_brand_space" type closes this screen, the same tag sent with the space
        // chooser in onClick. Scan events of any other type are ignored.
        if ("switch_brand_space".equals(event.getType())) {
            finish();
        }
    }
}
