/*
 * Turns a page-local position into an index in the shared category list by adding page * pageSize.
 * getCount, getItem, getItemId and getView all use that same offset.
 */
package io.talvilia.client.module.serviceProvider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.CitiesModel;

import java.util.List;

/**
 * One page of the service category grid: the categories from page * pageSize on, at most pageSize
 * of them, each by name. getItem gives the category itself.
 */
public class ClassificationGridViewAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CitiesModel> categories;
    private final int page;
    private final int pageSize;

    public ClassificationGridViewAdapter(Activity activity, List<CitiesModel> categories, int page, int pageSize) {
        this.activity = activity;
        this.categories = categories;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        int size = categories != null ? categories.size() : 0;
        // With 10 categories and pageSize 8: page 0 gives 8, page 1 gives min(8, 2) = 2, and page
        // 2 would give -6, which is clamped to 0.
        return Math.max(0, Math.min(pageSize, size - page * pageSize));
    }

    @Override
    public CitiesModel getItem(int position) {
        return categories.get(page * pageSize + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so items keep distinct ids across pages.
        return page * pageSize + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
        return convertView;
    }
}
