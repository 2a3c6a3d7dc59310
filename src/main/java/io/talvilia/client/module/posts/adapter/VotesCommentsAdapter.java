/*
 * Lists the votes on a post as rows of avatar, display name and update time. getView reuses
 * convertView when it is given and otherwise inflates votes_comments_item. It then looks up the
 * child views by id on every call and fills them from the Vote at that position. The list is kept
 * as the reference passed to the constructor.
 */
package io.talvilia.client.module.posts.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.CircleTransform;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.model.PostModel;

import java.util.List;

public class VotesCommentsAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    Activity activity;
    private List<PostModel.Vote> list;

    public VotesCommentsAdapter(Activity activity, List<PostModel.Vote> list) {
        this.activity = activity;
        this.list = list;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView still expect a non-null list and an
        // in-range position.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no ids of their own, so the position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PostModel.Vote item = list.get(position);
        if (convertView == null) {
            // Inflated with a null parent, so the layout attributes on the XML root are not turned
            // into layout params.
            convertView = layoutInflater.inflate(R.layout.votes_comments_item, null);
        }
        ImageView user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        TextView position1 = (TextView) convertView.findViewById(R.id.position);

        // The time is formatted with the pattern stored in the MM_dd_HH_mm_ss string resource.
        time.setText(TimeUtils.getTime(item.getUpdated_at(), CustomerApplication.getResString(R.string.MM_dd_HH_mm_ss)));

        // When the vote has no user, the avatar and name are left as they are, so a reused row
        // keeps the previous row's values.
        if(item.user != null){
            // If the avatar URL is empty, the placeholder drawable is loaded with the same circle
            // transform, so every avatar is drawn round.
            if(!TextUtils.isEmpty(item.user.getAvatar(ImageSize.SMALL))){
                Glide.with(CustomerApplication.getContext()).load(item.user.getAvatar(ImageSize.THUMBNAIL))
                        .transform(new BitmapTransformation[]{new CircleTransform(activity)})
                        .placeholder(R.drawable.img_icon_quehsng_medium).into(user_icon);
            }else {
                Glide.with(CustomerApplication.getContext()).load(Integer.valueOf(R.drawable.img_icon_quehsng_medium)).transform(new BitmapTransformation[]{new CircleTransform(activity)}).into(user_icon);
            }
            // The nickname is shown when present; otherwise the account name is used.
            if(TextUtils.isEmpty(item.user.nickname)){
                name.setText(item.user.name);
            }else {
                name.setText(item.user.nickname);
            }
        }
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        return convertView;
    }
}
