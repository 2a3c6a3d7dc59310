/*
 * Activity that pages through image URLs with one ImageFragment per page and shows an "n/total"
 * counter that follows the page. The "source" extra picks the single action shown. From a post
 * being written, delete reports a position to the static onDeleteListener and closes the viewer.
 * From any other source, save loads the current image as a bitmap through Glide and inserts it
 * into the gallery.
 */
package io.talvilia.client.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import io.talvilia.client.R;
import io.talvilia.client.base.BaseCompatActivity;
import io.talvilia.client.module.Util.fragment.ImageFragment;
import io.talvilia.client.util.Tips;
import io.talvilia.client.view.img.HackyViewPager;

import java.util.ArrayList;

/**
 * Full-screen image viewer (an activity, started by ActivityManager.startImageFragment): pages
 * through the "image_urls" of the "bundle" extra from "image_index". "save" stores the shown
 * image in the gallery; opened with source "PublishPostFragment", "title_delete" removes it from
 * the post being written through onDeleteListener.
 */
public class ImageListFragment extends BaseCompatActivity {

    /**
     * Called for the delete button with a position in the URL list, or with the index extra when
     * that list holds one image.
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

    /** Set by the caller before it opens the viewer; told the position of a deleted image. */
    public static OnDeleteListener onDeleteListener;

    HackyViewPager pager;
    TextView positionText;
    RelativeLayout title;

    /**
     * Taken from the bundle and never changed here, so getCount stays fixed.
     */
    private ArrayList<String> urls;
    /**
     * The start page, and for a one-image list also the position reported on delete.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_list_fragment);
        ButterKnife.bind(this);
        // Requires the "bundle" extra holding an "image_urls" list; if either is missing, the next
        // lines throw a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        urls = bundle.getStringArrayList("image_urls");
        index = bundle.getInt("image_index");
        // Only the exact source "PublishPostFragment" shows delete. A missing source gives null,
        // so save is shown instead.
        boolean deletable = "PublishPostFragment".equals(bundle.getString("source"));
        findViewById(R.id.title_delete).setVisibility(deletable ? View.VISIBLE : View.GONE);
        findViewById(R.id.save).setVisibility(deletable ? View.GONE : View.VISIBLE);
        // FragmentStatePagerAdapter keeps saved state, not fragments, for pages out of view, so a
        // long list does not hold every image fragment.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString(ImageFragment.IMAGE_URL, urls.get(position));
                ImageFragment fragment = new ImageFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the counter in step with swipes.
                showPosition(position);
            }
        });
        // A single-image list is opened with the post's own index; it shows its only page.
        pager.setCurrentItem(Math.min(index, urls.size() - 1));
        // Needed because setCurrentItem fires no page change when the start page is already 0.
        // With 5 URLs and index 2 the counter reads "3/5".
        showPosition(pager.getCurrentItem());
    }

    private void showPosition(int position) {
        // Numbers are one-based: position 0 of 3 shows "1/3".
        positionText.setText((position + 1) + "/" + urls.size());
    }

    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.title_delete:
                if (onDeleteListener != null) {
                    // With one image, the caller's index is reported instead of pager position 0,
                    // matching the clamp in onCreate.
                    onDeleteListener.onDelete(urls.size() == 1 ? index : pager.getCurrentItem());
                    // Cleared after one use, so the static field does not keep holding the
                    // caller's listener after the viewer closes.
                    onDeleteListener = null;
                }
                // finish runs even without a listener, so delete always closes the viewer.
                finish();
                break;
            case R.id.save:
                // Loads the URL of the page shown at the time of the tap; the target below runs
                // later, once the bitmap has arrived.
                Glide.with(this).load(urls.get(pager.getCurrentItem())).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // insertImage returns the new entry's URI, or null when it fails. Only
                        // success shows the tip; a failure shows nothing.
                        if (MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", "") != null) {
                            Tips.showShort(ImageListFragment.this, R.string.image_saved);
                        }
                    }
                });
                break;
        }
    }
}
