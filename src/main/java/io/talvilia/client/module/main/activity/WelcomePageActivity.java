/*
 * Chooses where the app starts. When the cached first-time flag is false, it opens the guide page
 * and closes at once. Otherwise it rebuilds any jump extras into a bundle and sets
 * MainNewActivity's static isSettled and isMember flags from the stored home model. It then opens
 * main for a stored user who has a current space, or for a guest when that mode is enabled. Anyone
 * else goes to the login entry. In these routed cases the screen closes itself 500 ms after
 * starting the next activity.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.os.Handler;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.model.UserModel;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.utilnew.CustomizedConfiguration;

public class WelcomePageActivity extends BaseCompatActivity{

    private Bundle bundle;
    private String type;
    private String postsId;
    private boolean isJump = false;
    private boolean forFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guide branch below also runs when the cached value reads false, so only a stored
        // true skips the guide.
        forFirstTime = cache.getAsBoolean("for_first_time");
        if (!forFirstTime) {
            ActivityManager.startGuidePageActivity(this);
            finish();
        } else {
            setContentView(R.layout.welcome_page_activity);
            initData();
            // The user and home model are read before UserManager.loadUserData() runs, and the
            // current space is read after it.
            final UserModel user = UserManager.getUserModel();
            HomeModel homeModel = UserManager.getHomeModel();
            UserManager.loadUserData();
            SpacesModel spaces = CustomerApplication.getCurrentSpace();
            transparentStatusBar(null);
            // A stored user with a current space goes straight to main. Otherwise a guest allowed
            // by CustomizedConfiguration gets an empty UserModelInIf saved. Everyone else goes to login.
            if (spaces != null && user != null) {
                setSettled(homeModel);
                ActivityManager.startMainActivity(this, bundle);
            } else if (CustomizedConfiguration.isTourists()) {
                // In guest mode an empty user model is saved first, and the home model read
                // earlier is still applied to the flags.
                UserManager.saveUserObject(new UserModelInIf());
                setSettled(homeModel);
                ActivityManager.startMainActivity(this, bundle);
            } else
                ActivityManager.startEnterTheLoginActivity(this);
            // Only the routed paths wait the 500 ms before finishing. The guide path above
            // finishes immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        }
    }

    private void initData() {
        // The bundle is built only when is_jump is true. Otherwise the field stays null, and null
        // is what startMainActivity receives.
        isJump = getIntent().getBooleanExtra("is_jump", false);
        type = getIntent().getStringExtra("type");
        postsId = getIntent().getStringExtra("posts_id");
        if (isJump) {
            bundle = new Bundle();
            bundle.putBoolean("is_jump", isJump);
            bundle.putString("type", type);
            bundle.putString("posts_id", postsId);
        }
    }

    private void setSettled(HomeModel homeModel) {
        // A null home model leaves both static flags at whatever values they already held.
        if (homeModel != null) {
            // Each flag becomes true only for a non-empty list. For example, one organization sets
            // isSettled to true, while a null or empty list sets it to false.
            if (homeModel.organizations != null && homeModel.organizations.size() > 0) {
                MainNewActivity.isSettled = true;
            } else {
                MainNewActivity.isSettled = false;
            }

            if (homeModel.customer_memberships != null && homeModel.customer_memberships.size() > 0) {
                MainNewActivity.isMember = true;
            } else {
                MainNewActivity.isMember = false;
            }
        }
    }
}
