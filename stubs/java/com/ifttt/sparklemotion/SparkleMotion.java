// Stand-in for the SparkleMotion library, which no registry serves: runs Animations on views
// (found by id) in the pages of a ViewPager as the pages are scrolled, through a PageTransformer.
package com.ifttt.sparklemotion;

import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SparkleMotion {
    private final ViewPager viewPager;
    private final SparseArray<List<Animation>> animationsById = new SparseArray<>();
    private List<Animation> pending = new ArrayList<>();

    private SparkleMotion(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /** Attaches a SparkleMotion to the pager; its animations then run as the pages move. */
    public static SparkleMotion with(ViewPager viewPager) {
        final SparkleMotion sparkleMotion = new SparkleMotion(viewPager);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                sparkleMotion.transform(page, position);
            }
        });
        return sparkleMotion;
    }

    /** Takes the animations that the next on(...) call binds to views. */
    public SparkleMotion animate(Animation... animations) {
        pending = new ArrayList<>(Arrays.asList(animations));
        return this;
    }

    /** Runs the animations last passed to animate(...) on the views with these ids. */
    public void on(int... viewIds) {
        for (int id : viewIds) {
            List<Animation> list = animationsById.get(id);
            if (list == null) {
                list = new ArrayList<>();
                animationsById.put(id, list);
            }
            list.addAll(pending);
        }
    }

    private void transform(View page, float position) {
        int index = pageIndex(page);
        for (int i = 0; i < animationsById.size(); i++) {
            View view = page.findViewById(animationsById.keyAt(i));
            if (view == null) {
                continue;
            }
            for (Animation animation : animationsById.valueAt(i)) {
                if (animation.getPage().contains(index)) {
                    animation.onAnimate(view, position);
                }
            }
        }
    }

    /** The ViewPager lays page n out n page widths (plus margins) from its left padding. */
    private int pageIndex(View page) {
        int width = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight()
                + viewPager.getPageMargin();
        if (width <= 0) {
            return viewPager.getCurrentItem();
        }
        return Math.round((page.getLeft() - viewPager.getPaddingLeft()) / (float) width);
    }
}
