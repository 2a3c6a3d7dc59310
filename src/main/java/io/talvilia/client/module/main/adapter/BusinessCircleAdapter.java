/*
 * Fills reused item_name rows of a grid with the name of each trading area from a caller-held
 * list. A tap opens the branch choice screen for that area's id, in "tourists" mode.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.CitiesModel;

import java.util.List;

/**
 * Grid of business circles (trading areas) for a visitor; a tap lists that area's communities to
 * choose from.
 */
public class BusinessCircleAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CitiesModel> areas;

    public BusinessCircleAdapter(Activity activity, List<CitiesModel> areas) {
        this.activity = activity;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list gives zero items, so the grid asks for no rows.
        return areas != null ? areas.size() : 0;
    }

    @Override
    public CitiesModel getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_name, parent, false);
        }
        final CitiesModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.getName());
        // The listener is set again on every bind, because a recycled convertView still holds the
        // listener for its previous area.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startBranchChooseListActivity(activity, "", model.id, "tourists");
            }
        });
        return convertView;
    }
}
