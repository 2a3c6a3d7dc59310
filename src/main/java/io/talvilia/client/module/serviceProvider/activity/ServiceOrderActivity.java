/*
 * Builds a leading "all" tab plus one tab per OrderModel.Status constant. Each page is a
 * SerivceOrderFragment whose arguments carry a ServiceOrderStatusModel naming the status to list.
 * Tabs and pages share the same index: position 0 is "all" and position n maps to states[n - 1].
 */
package io.talvilia.client.module.serviceProvider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.model.OrderModel;
import io.talvilia.client.model.ServiceOrderStatusModel;
import io.talvilia.client.module.serviceProvider.fragment.SerivceOrderFragment;

/**
 * The user's service orders in tabs, all and then one per request state, each listed by a
 * SerivceOrderFragment.
 */
public class ServiceOrderActivity extends BaseCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lease_management_activity);
        initTitleAndBack((RelativeLayout) findViewById(R.id.toolbar), getString(R.string.my_serve));
        // Read once, so the tab count, the labels and the fragments all use the same order of
        // constants.
        final OrderModel.Status[] states = OrderModel.Status.values();
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.indicator);
        // The 4 is passed to ColorBar as the height of the slide bar.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_green), 4));
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, (ViewPager) findViewById(R.id.view_pager));
        indicatorViewPager.setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // For example, 3 constants give 4 tabs.
                return states.length + 1;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                TextView text = (TextView) getLayoutInflater().inflate(R.layout.lease_management_tab_top, container, false);
                // The label reads the constant's name field, while the fragment below gets name(),
                // the constant's identifier. The two need not be equal.
                text.setText(position == 0 ? getString(R.string.string_all) : states[position - 1].name);
                return text;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                ServiceOrderStatusModel model = new ServiceOrderStatusModel();
                // An empty status stands for "all". For example, position 2 gives
                // states[1].name().
                model.status = position == 0 ? "" : states[position - 1].name();
                Bundle bundle = new Bundle();
                // The key is "CitiesModel" even though the value is a ServiceOrderStatusModel, so
                // the fragment must read it under that key.
                bundle.putSerializable("CitiesModel", model);
                Fragment fragment = new SerivceOrderFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        });
    }
}
