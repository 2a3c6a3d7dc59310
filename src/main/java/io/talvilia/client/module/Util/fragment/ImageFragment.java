/*
 * Shows one image whose URL arrives as the IMAGE_URL extra. The layout is inflated and bound, a
 * progress dialog opens, and Glide loads the URL as a bitmap scaled with fitCenter into the bound
 * ImageView, closing the dialog when the bitmap is delivered.
 */
package io.talvilia.client.module.Util.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;

/**
 * 图片浏览
 */
public class ImageFragment extends CustomerBaseFragment {

    /**
     * Key under which the caller puts the image URL; optExtra reads it back and the value is cast
     * to String.
     */
    public static final String IMAGE_URL = "image_url";

    @BindView(R.id.img)
    ImageView img;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.image_fragment, container, false);
        ButterKnife.bind(this,view);

        String imageUrl = (String) optExtra(IMAGE_URL);

        showProgressDialog();

        initToolbar();

        // The application context ties the request to the application rather than to this
        // fragment's lifecycle.
        Glide.with(getActivity().getApplicationContext()).load(imageUrl)
                .asBitmap()
                .placeholder(R.drawable.placeholder)
                .fitCenter()
                .into(new BitmapImageViewTarget(img){
                    @Override
                    protected void setResource(final Bitmap resource) {
                        // The dialog is dismissed before the null check, so it closes even when no
                        // bitmap arrives.
                        dismissProgressDialog();
                        if(resource == null) return;
                        img.setImageBitmap(resource);
                    }
                });

        return view;
    }

    @Override
    public void initToolbar() {
    }
}
