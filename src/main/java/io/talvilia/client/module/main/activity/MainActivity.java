/*
 * Sets up the older main screen's layout and title bar. Its two public methods open the sign-in
 * screen and the entrance guard screen, and nothing in this class calls them itself.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.view.BlurringView;
import io.talvilia.client.view.NoScrollGridView;
import io.talvilia.client.view.WSCircleRotate;

/**
 * The older main screen (MainNewActivity is the one the app opens): a sign-in link and the door
 * opening entry, which rescans through the entrance guard screen.
 */
public class MainActivity extends BaseCompatActivity {

    /**
     * ButterKnife.bind fills these in onCreate; only toolbar is used here, for the title bar.
     */
    LinearLayout content_main;
    LinearLayout ll_main;
    RelativeLayout rl_open_dialog;
    BlurringView blurring_view;
    TextView tv_anim_content;
    WSCircleRotate circleRotate;
    ImageView openSuccess;
    NoScrollGridView memberApps;
    NoScrollGridView orgApps;
    RelativeLayout toolbar;
    TextView openDoorName;
    RelativeLayout rl_refresh;
    TextView openDoorButton;
    View appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        // Runs after bind, since toolbar is null before it.
        initTitleAndBack(toolbar, "");
    }

    public void onClickLoginBtn() {
        ActivityManager.startEnterTheLoginActivity(this);
    }

    /**
     * Rescanning opens the entrance guard screen; no result is awaited here.
     */
    public void refreshScan() {
        ActivityManager.startEntranceGuardActivity(this);
    }
}
