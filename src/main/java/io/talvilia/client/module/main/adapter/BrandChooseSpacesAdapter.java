/*
 * Binds a caller-held list of spaces into item_location rows, showing each space's name and logo2
 * image. A tap opens the branch choice screen for that space's id, with an empty second argument
 * and the "tourists" mode.
 */
package io.talvilia.client.module.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.model.SpacesModel;

import java.util.List;

/**
 * Horizontal list of brands (spaces) for a visitor, each with its logo and name; a tap lists that
 * brand's communities to choose from.
 */
public class BrandChooseSpacesAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private final Activity activity;
    /**
     * Kept by reference, not copied. A null list shows no rows, and if the list changes the caller
     * must call a notify method.
     */
    private final List<SpacesModel> spaces;

    public BrandChooseSpacesAdapter(Activity activity, List<SpacesModel> spaces) {
        this.activity = activity;
        this.spaces = spaces;
    }

    @Override
    public CommunityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommunityAdapter.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_location, parent, false));
    }

    @Override
    public void onBindViewHolder(CommunityAdapter.ViewHolder holder, int position) {
        final SpacesModel model = spaces.get(position);
        holder.name.setText(model.name);
        Glide.with(activity).load(model.logo2).placeholder(R.drawable.icon_placeholder_logo).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The space id goes in the first slot, while BusinessCircleAdapter fills the
                // second slot instead, so the same screen serves both ways of choosing.
                ActivityManager.startBranchChooseListActivity(activity, model.id, "", "tourists");
            }
        });
    }

    @Override
    public int getItemCount() {
        return spaces != null ? spaces.size() : 0;
    }
}
