/*
 * Provides eight tabs for a pager indicator; each position gets a label view and a new
 * LeaseFragment whose "type" argument holds the status filter for that tab. The position branches
 * in getViewForTab and getFragmentForPage must stay aligned with each other and with getCount, so
 * adding or moving a tab means changing all three.
 */
package io.talvilia.client.module.enterpriseTools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import io.talvilia.client.R;

class LeaseManagementTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Supplies the layout inflater, the string resources and the salesCustomerId handed to every
     * fragment.
     */
    final LeaseManagementActivity activity;

    LeaseManagementTabAdapter(LeaseManagementActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A new view is inflated on every call and convertView is not reused.
        TextView text = (TextView) activity.getLayoutInflater().inflate(R.layout.lease_management_tab_top, container, false);
        if (position == 0) {
            text.setText(activity.getResources().getString(R.string.string_all));
        } else if (position == 1) {
            text.setText(activity.getResources().getString(R.string.signed));
        } else if (position == 2) {
            text.setText(activity.getResources().getString(R.string.expiring));
        } else if (position == 3) {
            text.setText(activity.getResources().getString(R.string.draft));
        } else if (position == 4) {
            text.setText(activity.getResources().getString(R.string.rejected));
        } else if (position == 5) {
            text.setText(activity.getResources().getString(R.string.approving));
        } else if (position == 6) {
            text.setText(activity.getResources().getString(R.string.has_been_cancle));
        } else if (position == 7) {
            text.setText(activity.getResources().getString(R.string.ended_str));
        }
        return text;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Bundle bundle = new Bundle();
        // Each call builds a new fragment with the activity's salesCustomerId as it is at that
        // moment.
        Fragment fragment = new LeaseFragment(activity.salesCustomerId);
        if (position == 0) {
            // The first tab sends an empty status string.
            bundle.putString("type","");
        } else if (position == 1) {
            bundle.putString("type","active");
        } else if (position == 2) {
            bundle.putString("type","expiring");
        } else if (position == 3) {
            bundle.putString("type","draft");
        } else if (position == 4) {
            bundle.putString("type","rejected");
        } else if (position == 5) {
            // This tab sends three statuses joined by commas in one value.
            bundle.putString("type","approving,already_approving,waiting_approving");
        } else if (position == 6) {
            bundle.putString("type","cancelled");
        } else if (position == 7) {
            bundle.putString("type","ended");
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Matches positions 0 to 7 in both methods above.
        return 8;
    }
}
