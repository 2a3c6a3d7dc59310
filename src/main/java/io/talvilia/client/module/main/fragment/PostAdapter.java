/*
 * Supplies the tab labels and pages of a two-tab indicator pager, using the position as the shared
 * index into CATEGORIES and TITLES.
 */
package io.talvilia.client.module.main.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import io.talvilia.client.R;
import io.talvilia.client.module.posts.fragment.PostsListFragment;

/**
 * The community feed's two tabs: ordinary posts (category "normal") and demands (category
 * "demand"), each a feed of that category.
 */
class PostAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    /**
     * CATEGORIES and TITLES are parallel arrays: index 0 is normal/ordinary and index 1 is
     * demand/demand. They must keep the same length, since getCount uses only CATEGORIES.
     */
    private static final String[] CATEGORIES = {"normal", "demand"};
    private static final int[] TITLES = {R.string.ordinary, R.string.demand};

    PostAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return CATEGORIES.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab layout's root must be a TextView, because the view is cast to one below.
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.lease_management_tab_top, container, false);
        }
        ((TextView) convertView).setText(TITLES[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Returns a new feed fragment on every call, built for that position's category.
        return PostsListFragment.newInstance(CATEGORIES[position]);
    }
}
