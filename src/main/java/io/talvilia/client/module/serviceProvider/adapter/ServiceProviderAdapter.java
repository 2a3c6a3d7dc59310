/*
 * Reads the provider list by reference, so the owner changes the list and then calls
 * notifyDataSetChanged. getView reuses rows and fills them from the provider at that position.
 */
package io.talvilia.client.module.serviceProvider.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.model.ServiceProviderModel;

import java.util.List;

/**
 * List of service providers: logo, name and one-line summary. Taps are handled by the list's item
 * click listener. The list is held by reference.
 */
public class ServiceProviderAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ServiceProviderModel> providers;

    public ServiceProviderAdapter(Activity activity, List<ServiceProviderModel> providers) {
        this.activity = activity;
        this.providers = providers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem only works for positions below this count.
        return providers != null ? providers.size() : 0;
    }

    @Override
    public ServiceProviderModel getItem(int position) {
        return providers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then reused. Every field is set on each call, so a reused row
        // shows nothing left over from its previous provider.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_service_provider, parent, false);
        }
        ServiceProviderModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.oneliner)).setText(model.oneliner);
        // The placeholder shows until the logo loads. Calling into() on a reused ImageView
        // replaces that view's earlier request, so a scrolled row does not show the previous
        // provider's logo.
        Glide.with(activity).load(model.logo).placeholder(R.drawable.img_placeholder)
                .into((ImageView) convertView.findViewById(R.id.logo));
        return convertView;
    }
}
