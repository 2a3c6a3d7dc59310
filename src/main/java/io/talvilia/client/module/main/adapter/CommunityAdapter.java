/*
 * Binds each location from a caller-held list into an item_location row, showing its name and
 * first image. A tap opens that community's introduction screen by id. The nested ViewHolder
 * caches the image and name views of that layout. BrandChooseListAdapter and
 * BrandChooseSpacesAdapter build the same holder, so a change to item_location or to the holder
 * affects all three adapters.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.manager.ActivityManager;

import java.util.List;

/**
 * Horizontal list of the space's communities (locations), each with its first image and name; a
 * tap opens that community's introduction. The list is held by reference.
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private final Activity activity;
    private final List<LocationModel> locations;

    public CommunityAdapter(Activity activity, List<LocationModel> locations) {
        this.activity = activity;
        this.locations = locations;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LocationModel model = locations.get(position);
        holder.name.setText(model.name);
        // Only images.get(0) is used, and a null or empty list passes null to Glide.
        String image = model.images != null && model.images.size() > 0 ? model.images.get(0) : null;
        Glide.with(activity).load(image).placeholder(R.drawable.img_placeholder).into(holder.image);
        // A new listener is set on every bind, because the holder may be reused for another
        // position and the listener captures this row's model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.startCommunityIntroducedActivity(activity, model.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return locations != null ? locations.size() : 0;
    }

    /** A row of item_location: image and name (the brand adapters use it too). */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per created row, and binding then reuses the references.
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
