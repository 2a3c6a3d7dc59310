/*
 * Fills reused item_name rows with one organization each, from a list held by reference. It shows
 * full_name, or name when full_name is null or empty. getItem lets the list's click listener get
 * the tapped organization.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.talvilia.client.R;
import io.talvilia.client.model.OrganizationModel;

import java.util.List;

/**
 * List of the user's companies (organizations), each shown by its full name, or its name when it
 * has none. Taps are handled by the list's item click listener.
 */
public class ChooseCompanyAdapter extends BaseAdapter {

    private final List<OrganizationModel> companies;
    private final Activity activity;

    public ChooseCompanyAdapter(List<OrganizationModel> companies, Activity activity) {
        this.companies = companies;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return companies != null ? companies.size() : 0;
    }

    @Override
    public OrganizationModel getItem(int position) {
        return companies.get(position);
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
        // TextUtils.isEmpty covers both null and "", so for example a full_name of "" makes the
        // row show name.
        OrganizationModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(
                TextUtils.isEmpty(model.full_name) ? model.name : model.full_name);
        return convertView;
    }
}
