/*
 * Shows the screen that follows a paid membership. Both public handlers take a View argument.
 * backHomePage opens the main activity and closes this screen. share sends the text of
 * reservationComplete as plain text through a system chooser whose title is the text of
 * checkReservationDetails.
 */
package io.talvilia.client.module.memberships;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;

/**
 * Shown after a membership is paid: back to the home page, or share the news.
 */
public class MembershipsPaySuccessActivity extends BaseCompatActivity {

    RelativeLayout toolbar;
    TextView title;
    TextView reservationComplete;
    TextView checkReservationDetails;
    ScrollView scroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memberships_pay_success_activity);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // inflated. It fills the fields, including toolbar, which the next line uses.
        ButterKnife.bind(this);
        initTitleAndBack(toolbar, "");
    }

    public void backHomePage(View view) {
        // Calling finish after the start leaves this screen off the back stack, so Back from the
        // home page does not return here.
        ActivityManager.startMainActivity(this, null);
        finish();
    }

    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, reservationComplete.getText().toString());
        // The chooser title is whatever checkReservationDetails shows at this moment, not a fixed
        // string.
        startActivity(Intent.createChooser(intent, checkReservationDetails.getText()));
    }
}
