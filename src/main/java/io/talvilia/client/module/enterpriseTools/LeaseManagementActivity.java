/*
 * Builds a tabbed lease screen for the sales customer given in the "sales_customer_id" extra: a
 * FixedIndicatorView tab strip linked to a ViewPager, with tabs and pages both supplied by
 * LeaseManagementTabAdapter.
 */
package io.talvilia.client.module.enterpriseTools;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;

/**
 * Leases of a sales customer ("sales_customer_id"), in tabs by contract state
 * (LeaseManagementTabAdapter, one LeaseFragment per tab).
 */
public class LeaseManagementActivity extends BaseCompatActivity {

    /**
     * Package-private and set before the adapter is created, so the adapter's code can read the id
     * through this activity.
     */
    String salesCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_management_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.lease_management));
        salesCustomerId = getIntent().getStringExtra("sales_customer_id");
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.indicator);
        // Draws the moving tab marker as a main_green ColorBar of size 4 under the selected tab.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_green), 4));
        // Links the tab strip to the ViewPager, so tapping a tab and swiping a page stay in step.
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, (ViewPager) findViewById(R.id.view_pager));
        // Set last, once the indicator and the customer id are ready; the adapter gets this
        // activity and its FragmentManager for the pages.
        indicatorViewPager.setAdapter(new LeaseManagementTabAdapter(this, getSupportFragmentManager()));
    }
}
