package io.talvilia.client.module.communityIntroduced;

import android.support.v7.widget.AppCompatImageView;

import cn.ymex.widget.banner.callback.BindViewCallBack;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.util.ImageUrlUtil;

/**
 * Loads one image URL into a slide of the header banner.
 */
class CommunityIntroducedActivity$3 implements BindViewCallBack<AppCompatImageView, String> {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$3(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(AppCompatImageView appCompatImageView, String uri, int i) {
        // Asks for the LARGE size as both width and height, so the URL requests a square size. The
        // position argument is unused.
        Glide.with(appCompatImageView.getContext())
                .load(ImageUrlUtil.getImageUrl(uri, ImageSize.LARGE.getSize(), ImageSize.LARGE.getSize()))
                .placeholder(R.drawable.img_placeholder)
                .into(appCompatImageView);
    }
}
