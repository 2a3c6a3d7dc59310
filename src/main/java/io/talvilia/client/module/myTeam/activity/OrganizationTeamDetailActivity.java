/*
 * Shows the shared title-bar layout with the team-details title and a back control, and sets up
 * nothing else.
 */
package io.talvilia.client.module.myTeam.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * A team of the community ("organization_id").
 */
public class OrganizationTeamDetailActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.team_details));
    }
}
