// Stand-in for the SparkleMotion library, which no registry serves: moves a view from its start
// translation, while its page fills the pager, to its end translation, a whole page away.
package com.ifttt.sparklemotion.animations;

import android.view.View;

import com.ifttt.sparklemotion.Animation;
import com.ifttt.sparklemotion.Page;

import java.util.Map;
import java.util.WeakHashMap;

public class TranslationAnimation extends Animation {
    private final float startX, startY, endX, endY;
    private final boolean absolute;
    private final Map<View, float[]> bases = new WeakHashMap<>();

    /** absolute: the values are the view's translations; otherwise offsets from its first one. */
    public TranslationAnimation(Page page, float startX, float startY, float endX, float endY,
                                boolean absolute) {
        super(page);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.absolute = absolute;
    }

    @Override
    public void onAnimate(View view, float offset) {
        float[] base = bases.get(view);
        if (base == null) {
            base = absolute ? new float[]{0, 0} : new float[]{view.getTranslationX(), view.getTranslationY()};
            bases.put(view, base);
        }
        float fraction = Math.min(1f, Math.abs(offset));
        view.setTranslationX(base[0] + startX + (endX - startX) * fraction);
        view.setTranslationY(base[1] + startY + (endY - startY) * fraction);
    }
}
