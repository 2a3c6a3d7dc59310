package io.talvilia.client.module.communityIntroduced;

import android.support.v7.widget.AppCompatImageView;

import cn.ymex.widget.banner.a.a_2;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.base.AppConstants.ImageSize;
import io.talvilia.client.util.ImageUrlUtil;

/**
 * Loads one image URL into a slide of the header banner.
 */
class CommunityIntroducedActivity$3 implements a_2<AppCompatImageView, String> {
    final CommunityIntroducedActivity activity;

    CommunityIntroducedActivity$3(CommunityIntroducedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(AppCompatImageView appCompatImageView, String uri, int i) {
        // Asks for the LARGE size as both width and height, so the URL requests a square size. The
        // position argument is unused.
        Glide.b(appCompatImageView.getContext())
                .a(ImageUrlUtil.getImageUrl(uri, ImageSize.LARGE.getSize(), ImageSize.LARGE.getSize()))
                .b(R.drawable.img_placeholder)
                .a(appCompatImageView);
    }
}
