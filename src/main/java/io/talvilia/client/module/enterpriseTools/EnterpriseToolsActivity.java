/*
 * Shows the enterprise tools of the organization passed as the "organization_model" extra, using
 * its name as the toolbar title.
 */
package io.talvilia.client.module.enterpriseTools;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.model.OrganizationModel;

/**
 * Enterprise tools of an organization ("organization_model"), under its name.
 */
public class EnterpriseToolsActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        // A missing extra makes the name access throw NullPointerException, and an extra of
        // another type throws ClassCastException.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), ((OrganizationModel) getIntent().getSerializableExtra("organization_model")).name);
    }
}
