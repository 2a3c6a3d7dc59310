/*
 * Shows the points-mall screen using the shared title-bar layout, with the "title" intent extra as
 * the toolbar title.
 */
package io.talvilia.client.module.IntegralMall;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * The points mall of a shop ("shop_id"), under its "title".
 */
public class IntegralMallActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        // This must follow setContentView, because findViewById cannot find the toolbar until the
        // layout is set.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getIntent().getStringExtra("title"));
    }
}
