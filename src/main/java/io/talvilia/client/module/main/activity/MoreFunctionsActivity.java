/*
 * Builds a four-column grid in code under the title bar and fills it with the apps of the stored
 * home data.
 */
package io.talvilia.client.module.main.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.HomeModel;
import io.talvilia.client.module.main.adapter.ScrollGridViewAdapter;

/**
 * All functions of the home page grid: every app of the home data, each opened as its home tile is.
 */
public class MoreFunctionsActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.more_more));
        // The grid is not part of the layout: it is appended to the toolbar's parent after the
        // content view has been set.
        GridView apps = new GridView(this);
        apps.setNumColumns(4);
        HomeModel home = UserManager.getHomeModel();
        // With no home data the adapter is given null instead of a list.
        apps.setAdapter(new ScrollGridViewAdapter(this, home != null ? home.apps : null));
        ((ViewGroup) findViewById(R.id.toolbar).getParent()).addView(apps);
    }
}
