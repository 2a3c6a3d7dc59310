/*
 * Hands out views from a list the caller owns. Each view is added to the pager on demand and
 * removed when the pager drops that page.
 */
package io.talvilia.client.module.serviceProvider.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made pages, one page per view (category or tool grids, meeting-room days).
 */
public class ClassificationAdapter extends PagerAdapter {

    private final List<View> views;

    public ClassificationAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view must leave the container here, because a view can have only one parent and
        // instantiateItem adds the same instance again when the page returns.
        container.removeView((View) object);
    }
}
