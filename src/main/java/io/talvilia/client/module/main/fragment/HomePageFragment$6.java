package io.talvilia.client.module.main.fragment;

import android.view.View;
import android.widget.TextView;

import cn.ymex.widget.banner.callback.BindViewCallBack;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.view.img.RoundedImageView;

/**
 * Binds one activity to a banner page: its title, start time, status tag and cover image.
 */
class HomePageFragment$6 implements BindViewCallBack<View, ActivityModel> {
    final HomePageFragment fragment;

    HomePageFragment$6(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, ActivityModel item, int position) {
        RoundedImageView roundedImage = (RoundedImageView) view.findViewById(R.id.rounded_image);
        TextView status = (TextView) view.findViewById(R.id.status);
        TextView communityName = (TextView) view.findViewById(R.id.community_name);
        TextView address = (TextView) view.findViewById(R.id.address);
        communityName.setText(item.title);
        // The start time is shown to the minute, as "yyyy-MM-dd HH:mm", with no seconds.
        address.setText(TimeUtils.getTime(item.getStart_time(), "yyyy-MM-dd HH:mm"));
        status.setText(item.status_tag.name);
        // status_tag.color is passed to getColor, so it must be a color resource id, not a color
        // value.
        status.setTextColor(this.fragment.getResources().getColor(item.status_tag.color));
        Glide.with(view.getContext()).load(item.cover).placeholder(R.drawable.img_placeholder).into(roundedImage);
    }
}
