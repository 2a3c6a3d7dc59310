package io.talvilia.client.module.communityIntroduced;

import android.view.View;
import android.widget.TextView;

import cn.ymex.widget.banner.callback.BindViewCallBack;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.utilnew.TimeUtils;
import io.talvilia.client.model.ActivityModel;
import io.talvilia.client.view.img.RoundedImageView;

/**
 * Fills one card of the activities banner from an ActivityModel.
 */
class CommunityIntroducedActivity$6 implements BindViewCallBack<View, ActivityModel> {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$6(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view, ActivityModel item, int i) {
        RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.rounded_image);
        TextView communityName = (TextView) view.findViewById(R.id.community_name);
        TextView status = (TextView) view.findViewById(R.id.status);
        TextView address = (TextView) view.findViewById(R.id.address);

        communityName.setText(item.title);
        // item.status_tag must not be null, because it supplies both the status text and its
        // background resource.
        status.setText(item.status_tag.name);
        status.setBackgroundResource(item.status_tag.bgRes);
        // The start time goes into the view named address, formatted to the minute with the
        // pattern "yyyy-MM-dd HH:mm".
        address.setText(TimeUtils.getTime(item.getStart_time(), "yyyy-MM-dd HH:mm"));

        Glide.with(view.getContext()).load(item.cover)
                .placeholder(R.drawable.img_placeholder)
                .into(roundedImageView);
    }
}
