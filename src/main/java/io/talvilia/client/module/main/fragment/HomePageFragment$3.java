package io.talvilia.client.module.main.fragment;

import android.view.View;

import cn.ymex.widget.banner.callback.BindViewCallBack;

import com.bumptech.glide.Glide;

import io.talvilia.client.R;
import io.talvilia.client.model.AnnouncementsModel;
import io.talvilia.client.view.img.RoundedImageView;

/**
 * Binds one announcement to a banner page by loading its image into rounded_image.
 */
class HomePageFragment$3 implements BindViewCallBack<View, AnnouncementsModel> {
    final HomePageFragment fragment;

    HomePageFragment$3(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void bindView(View view, AnnouncementsModel it, int position) {
        RoundedImageView roundedImage = (RoundedImageView) view.findViewById(R.id.rounded_image);
        // img_placeholder is shown until the image has loaded.
        Glide.with(view.getContext()).load(it.image).placeholder(R.drawable.img_placeholder).into(roundedImage);
    }
}
