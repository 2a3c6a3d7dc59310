package io.talvilia.client.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.talvilia.client.model.AttachmentModel;

/**
 * Shows an attachment's picture over the screen; a tap closes it.
 */
public class PhotoDialogUtil {

    /**
     * thumbnail is the small picture that was tapped; it is shown until the full one has loaded.
     */
    public static void showPhotoDialog(Activity activity, AttachmentModel attachment, ImageView thumbnail) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(attachment.url).placeholder(thumbnail.getDrawable()).into(imageView);
        dialog.show();
    }
}
