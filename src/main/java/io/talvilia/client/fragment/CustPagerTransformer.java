package io.talvilia.client.fragment;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card pager look: the centred page is full size, its neighbours are shrunk to 85% and faded.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    public CustPagerTransformer(Activity activity) {
    }

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
