/*
 * Supplies a RecyclerView with a list of user models, one item_participant view each showing a
 * name and a thumbnail avatar. onCreateViewHolder inflates a row and looks up its views once in
 * ViewHolder, and onBindViewHolder fills them for each position. The list is held by reference, so
 * the caller must notify the adapter after changing it.
 */
package io.talvilia.client.module.myOrder.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.model.UserModel;

import java.util.List;

/**
 * Row of a reservation's participants (the host first): avatar and name of each.
 */
public class ParticipantsAdapter extends RecyclerView.Adapter<ParticipantsAdapter.ViewHolder> {

    private final Activity activity;
    private final List<UserModel> attendees;

    public ParticipantsAdapter(Activity activity, List<UserModel> attendees) {
        this.activity = activity;
        this.attendees = attendees;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching, since the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_participant, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the list afresh on each bind, so positions refer to its current contents.
        UserModel model = attendees.get(position);
        holder.name.setText(model.name);
        // Loads the THUMBNAIL size, with the placeholder shown until it arrives.
        Glide.with(activity).load(model.getAvatar(ImageSize.THUMBNAIL)).placeholder(R.drawable.img_icon_quehsng_small)
                .into(holder.avatar);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return attendees != null ? attendees.size() : 0;
    }

    /**
     * Caches the two child views so binding avoids repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
