/*
 * Keeps its own list of locations, refilled by updateList, and binds each one into an
 * item_location row with its name and first image. A tap passes that location to the callback
 * given at construction. It uses CommunityAdapter.ViewHolder, since the row layout is the same.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.bean.LocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of locations to pick from; a tap hands the location to the BrandChooseInterface.
 */
public class BrandChooseListAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private final Activity activity;
    private final BrandChooseInterface brandChooseInterface;
    /**
     * Owned by the adapter. updateList copies into it, so later changes to the caller's list are
     * not seen until the next call.
     */
    private final List<LocationModel> locations = new ArrayList<>();

    public BrandChooseListAdapter(Activity activity, BrandChooseInterface brandChooseInterface) {
        this.activity = activity;
        this.brandChooseInterface = brandChooseInterface;
    }

    /**
     * Shows a copy of the given list.
     */
    public void updateList(List<LocationModel> list) {
        locations.clear();
        // A null list empties the grid instead of failing.
        if (list != null) {
            locations.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityAdapter.ViewHolder holder, int position) {
        final LocationModel model = locations.get(position);
        holder.name.setText(model.name);
        // Only the first image is shown, and a null or empty image list passes null to Glide.
        String image = model.images != null && model.images.size() > 0 ? model.images.get(0) : null;
        Glide.with(activity).load(image).placeholder(R.drawable.img_placeholder).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback may be null, in which case taps are ignored.
                if (brandChooseInterface != null) {
                    brandChooseInterface.onClickItemOrg(model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    public interface BrandChooseInterface {
        void onClickItemOrg(LocationModel locationModel);
    }
}
