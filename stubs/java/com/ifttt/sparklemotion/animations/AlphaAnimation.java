// Stand-in for the SparkleMotion library, which no registry serves: fades a view from fully shown,
// while its page fills the pager, towards outAlpha a whole page away (clamped to 0..1, so a
// negative outAlpha hides the view before the page is fully out).
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

public class AlphaAnimation extends Animation {
    private final float outAlpha;

    public AlphaAnimation(Page page, float outAlpha) {
        super(page);
        this.outAlpha = outAlpha;
    }

    @Override
    public void onAnimate(View view, float offset) {
        float fraction = Math.min(1f, Math.abs(offset));
        float alpha = 1f + (outAlpha - 1f) * fraction;
        view.setAlpha(Math.max(0f, Math.min(1f, alpha)));
    }
}
