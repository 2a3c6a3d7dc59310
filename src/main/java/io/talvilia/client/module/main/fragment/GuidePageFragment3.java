/*
 * Last page of the animated guide. Two stacked images and the login button are driven by
 * SparkleMotion as the pager scrolls, and the login button leaves the guide the same way
 * GuidePageFragment does. The SparkleMotion comes from the constructor, or is built in
 * onCreateView from the container when it is null. Animations are registered by view id, so they
 * reach the views that carry those ids.
 */
package io.talvilia.client.module.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;
import com.ifttt.sparklemotion.SparkleMotion;
import com.ifttt.sparklemotion.animations.AlphaAnimation;
import com.ifttt.sparklemotion.animations.TranslationAnimation;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerBaseFragment;
import io.talvilia.client.manager.ActivityManager;
import io.talvilia.client.manager.UserManager;
import io.talvilia.client.model.UserModelInIf;
import io.talvilia.client.utilnew.CustomizedConfiguration;

public class GuidePageFragment3 extends CustomerBaseFragment {


    @BindView(R.id.image_3_3)
    ImageView image;
    @BindView(R.id.image_3_2)
    ImageView image1;
    SparkleMotion sparkleMotion;

    /**
     * The system re-creates the page with this one; onCreateView then attaches a SparkleMotion of
     * its own to the pager that holds the page.
     */
    public GuidePageFragment3() {
    }

    public GuidePageFragment3(SparkleMotion sparkleMotion) {
        super();
        this.sparkleMotion = sparkleMotion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_item3, container, false);
        ButterKnife.bind(this, view);
        if (sparkleMotion == null) {
            // This branch requires the container passed in to be the ViewPager, or the cast fails.
            sparkleMotion = SparkleMotion.with((ViewPager) container);
        }
        Page opacity = Page.allPages();
        // Over pages 0 to 2 both images are animated from image1's current translation toward x 0
        // and y of dp_600 in pixels.
        sparkleMotion.animate(new Animation[]{new TranslationAnimation(
                        Page.pageRange(0, 2),
                        image1.getTranslationX(),
                        image1.getTranslationY(),
                        0f,
                        getResources().getDimensionPixelSize(R.dimen.dp_600),
                        true)})
                .on(new int[]{R.id.image_3_3, R.id.image_3_2});
        // opacity is a Page that covers all pages, so the alpha animation on the login button
        // applies on every page of the pager.
        sparkleMotion.animate(new Animation[]{new AlphaAnimation(opacity, -0.5f)})
                .on(new int[]{R.id.login_button});
        return view;
    }

    @Override
    public void initToolbar() {

    }

    @OnClick(R.id.login_button)
    public void onClick(View view) {
        // As on the plain guide page, the for_first_time flag is cached before the host activity
        // is finished.
        cache.put("for_first_time", true);
        switch (view.getId()) {
            case R.id.login_button:
                if (CustomizedConfiguration.isTourists()) {
                    UserManager.saveUserObject(new UserModelInIf());
                    ActivityManager.startMainActivity(getActivity(), null);
                } else {
                    ActivityManager.startEnterTheLoginActivity(getActivity());
                }
                getActivity().finish();
                break;
        }
    }


}
