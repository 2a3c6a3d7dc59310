/*
 * Shows an otherwise empty page under the title bar layout, titled with the credits string, with
 * the back control set up by initTitleAndBack.
 */
package io.talvilia.client.module.integral.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * The user's points.
 */
public class MyIntegralActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.credits));
    }
}
