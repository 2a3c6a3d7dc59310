/*
 * Shows a tabbed pager of invoice lists. STATUSES sets the number of tabs, their labels and the
 * status each MyOrderFragment page filters by; the first tab uses an empty status for all orders.
 * Each page receives the invoice type, the sales customer id and the current user filter when it
 * is created. The more menu, shown only when there is a sales customer id, picks a user filter,
 * stores it in userId for pages created later, and pushes it to every MyOrderFragment the fragment
 * manager already holds.
 */
package io.talvilia.client.module.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.base.sliding.app.SwipeBackActivity;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.InvoiceModel;
import io.talvilia.client.view.popwindow.MessageNotificationsMorePopup;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Orders (invoices) of one "invoice_type" under the "title", in tabs by status. For a sales
 * customer ("sales_customers_id") "more" switches between all its orders and the user's own.
 */
public class MyOrderActivity extends SwipeBackActivity {

    /**
     * Index 0 is the all tab. Its empty string never reaches Status.valueOf, because getViewForTab
     * labels position 0 separately. The order of this array is the order of the tabs.
     */
    private static final String[] STATUSES = {"", InvoiceModel.Status.unpaid.toString(),
            InvoiceModel.Status.paid.toString(), InvoiceModel.Status.cancelled.toString()};

    ViewPager mViewPager;
    FixedIndicatorView mIndicator;
    TextView titleLeftText;
    TextView moreName;
    LinearLayout more;

    private String invoiceType;
    private String salesCustomerId;
    /**
     * Stays null until a choice is made in the more menu. After that it is empty for all orders,
     * or the current user's id.
     */
    private String userId;
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_activity);
        ButterKnife.bind(this);
        invoiceType = getIntent().getStringExtra("invoice_type");
        salesCustomerId = getIntent().getStringExtra("sales_customers_id");
        titleLeftText.setText(getIntent().getStringExtra("title"));
        // Without a sales customer the more button stays hidden, so userId stays null.
        more.setVisibility(TextUtils.isEmpty(salesCustomerId) ? View.GONE : View.VISIBLE);
        mIndicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.main_green), 4));
        mIndicator.setSplitMethod(1);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        // An offscreen limit equal to the tab count keeps pages that have been created alive, so
        // the filter loop in onClick can still reach them.
        indicatorViewPager.setPageOffscreenLimit(STATUSES.length);
        indicatorViewPager.setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return STATUSES.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // Tab views are reused when one is handed back. The root of the inflated layout
                // must be a TextView for the cast below to work.
                if (convertView == null) {
                    convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.lease_management_tab_top, container, false);
                }
                ((TextView) convertView).setText(position == 0 ? getString(R.string.string_all)
                        : InvoiceModel.Status.valueOf(STATUSES[position]).name);
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                // Pages created after a choice in the more menu take the current userId here;
                // pages that already exist get it through filterByUser.
                return MyOrderFragment.newInstance(invoiceType, STATUSES[position], salesCustomerId, userId);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.more:
                // A LinkedHashMap keeps the menu in insertion order, so the all entry comes first.
                // The labels are also the keys, so two equal labels would merge into one entry.
                final Map<String, String> map = new LinkedHashMap<>();
                map.put(CustomerApplication.getResString(R.string.look_all), "");
                map.put(CustomerApplication.getResString(R.string.only_look_personal_payment), UserManager.getUserId());
                MessageNotificationsMorePopup popup = new MessageNotificationsMorePopup(this, map);
                popup.setOnItemClickListener(new MessageNotificationsMorePopup.OnItemClickListener() {
                    @Override
                    public void onClick(int position, String string) {
                        moreName.setText(string);
                        // The chosen label maps back to its filter value: empty for all orders, or
                        // the user id for the personal entry.
                        userId = map.get(string);
                        // Every MyOrderFragment held by the manager is updated, not only the page
                        // that is showing.
                        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                            if (fragment instanceof MyOrderFragment) {
                                ((MyOrderFragment) fragment).filterByUser(userId);
                            }
                        }
                    }
                });
                popup.showLocation(more);
                break;
        }
    }
}
