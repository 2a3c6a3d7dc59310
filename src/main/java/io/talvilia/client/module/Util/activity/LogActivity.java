/*
 * Shows the log screen using the shared title-bar layout, with a fixed title from a string
 * resource.
 */
package io.talvilia.client.module.Util.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * The app's log page, opened from About.
 */
public class LogActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        // The cast assumes R.id.toolbar is a RelativeLayout in title_bar_activity.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.log_str));
    }
}
