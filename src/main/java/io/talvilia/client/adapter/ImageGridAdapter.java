/*
 * Feeds a list of image urls to a grid: getView reuses a recycled cell or inflates
 * item_image_grid, then has Glide load the url at that position into the cell's image view.
 */
package io.talvilia.client.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;

import java.util.List;

/**
 * Grid of a post's images, each loaded from its url. Taps are handled by the grid's item click
 * listener.
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> images;

    public ImageGridAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells and never asks getItem for a
        // position.
        return images != null ? images.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow list order, not the url.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false);
        }
        // Glide ties the request to the view, so a recycled cell drops its earlier load; the
        // placeholder shows until the new image arrives.
        Glide.with(activity).load(getItem(position)).placeholder(R.drawable.img_placeholder)
                .into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
