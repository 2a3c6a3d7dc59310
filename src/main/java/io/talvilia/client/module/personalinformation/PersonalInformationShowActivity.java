/*
 * Fills the name and phone views from the user passed in the intent, then waits for "Enter". That
 * tap records the first sign-in flag, starts main when asked to, and always closes this screen.
 */
package io.talvilia.client.module.personalinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.UserModelInIf;

/**
 * Shows the signed-in user's profile ("UserModelInIf") after sign-in or registration
 * ("login_type"). "Enter" marks the first sign-in as done ("is_first_sign_in", read by
 * ChooseSpacesActivity) and, with "is_jump", opens main with the "bundle".
 */
public class PersonalInformationShowActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_information_show_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), "");
        UserModelInIf user = (UserModelInIf) getIntent().getSerializableExtra("UserModelInIf");
        // Checks both the wrapper and its inner user, so a missing extra leaves the two fields as
        // the layout defines them.
        if (user != null && user.user != null) {
            ((TextView) findViewById(R.id.name)).setText(user.user.name);
            ((TextView) findViewById(R.id.phone)).setText(user.user.phone_num);
        }
        findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Written before any navigation, so the flag is already stored when a later screen
                // reads it.
                cache.put("is_first_sign_in", true);
                if (getIntent().getBooleanExtra("is_jump", false)) {
                    ActivityManager.startMainActivity(PersonalInformationShowActivity.this, getIntent().getBundleExtra("bundle"));
                }
                // Runs whether or not main was started, so without "is_jump" the tap just returns
                // to the previous screen.
                finish();
            }
        });
    }
}
