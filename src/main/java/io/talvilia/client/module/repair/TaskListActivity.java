/*
 * Shows the title-bar layout with the repair-list title and a back action, and nothing else. No
 * tasks are loaded here.
 */
package io.talvilia.client.module.repair;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * The user's repair tasks.
 */
public class TaskListActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.repair_list));
    }
}
