/*
 * Supplies an AdapterView with a list of user models, one item_person row each showing name, title
 * and a thumbnail avatar. The list is kept by reference and read at draw time, so changes followed
 * by notifyDataSetChanged appear.
 */
package io.talvilia.client.module.myOrder.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.model.UserModel;

import java.util.List;

/**
 * Grid of a community's management team: avatar, name and title of each manager.
 */
public class ManagersAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<UserModel> managers;

    public ManagersAdapter(Activity activity, List<UserModel> managers) {
        this.activity = activity;
        this.managers = managers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view can be set up before data arrives.
        return managers != null ? managers.size() : 0;
    }

    @Override
    public UserModel getItem(int position) {
        return managers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and inflation happens only when none is given. Every field is
        // set on each call, so a reused row shows no stale data.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_person, parent, false);
        }
        UserModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(model.name);
        ((TextView) convertView.findViewById(R.id.title)).setText(model.title);
        // Requests the THUMBNAIL size of the avatar and shows the placeholder until the image is
        // loaded.
        Glide.with(activity).load(model.getAvatar(ImageSize.THUMBNAIL)).placeholder(R.drawable.img_icon_quehsng_small)
                .into((ImageView) convertView.findViewById(R.id.avatar));
        return convertView;
    }
}
