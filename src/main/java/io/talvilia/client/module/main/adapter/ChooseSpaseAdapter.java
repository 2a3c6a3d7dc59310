/*
 * Fills reused item_choose_space rows from a list of spaces held by reference. Each row shows the
 * name, the logo2 image loaded through Glide with a placeholder, and a member marker. The marker
 * has the same visibility on every row, set by the constructor flag.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.model.SpacesModel;

import java.util.List;

/**
 * List of spaces with logo and name. The flag tells the user's own spaces (true, marked as
 * joined) from the other spaces (false). Taps are handled by the list's item click listener.
 */
public class ChooseSpaseAdapter extends BaseAdapter {

    private final List<SpacesModel> spaces;
    private final Activity activity;
    /**
     * Fixed for the adapter's life, so a list that mixes joined and other spaces needs two
     * adapters.
     */
    private final boolean isMember;

    public ChooseSpaseAdapter(List<SpacesModel> spaces, Activity activity, boolean isMember) {
        this.spaces = spaces;
        this.activity = activity;
        this.isMember = isMember;
    }

    @Override
    public int getCount() {
        return spaces != null ? spaces.size() : 0;
    }

    @Override
    public SpacesModel getItem(int position) {
        return spaces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_choose_space, parent, false);
        }
        SpacesModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        // Set explicitly in both cases, so a reused row never keeps its previous visibility.
        convertView.findViewById(R.id.member).setVisibility(isMember ? View.VISIBLE : View.GONE);
        // Glide ties the load to the ImageView, so a reused row drops the earlier space's pending
        // logo.
        Glide.with(activity).load(model.logo2).placeholder(R.drawable.icon_placeholder_logo)
                .into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
