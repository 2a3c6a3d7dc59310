/*
 * Shows the employee-management screen using the shared title-bar layout, with a fixed title from
 * a string resource.
 */
package io.talvilia.client.module.employees;

import android.os.Bundle;
import android.widget.RelativeLayout;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Employee management of an organization ("organization_id").
 */
public class EmployeesActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar_activity);
        // Placed after setContentView so that R.id.toolbar exists when it is looked up.
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.employees_management));
    }
}
