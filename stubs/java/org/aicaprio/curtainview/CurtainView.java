// Stand-in for the aicaprio CurtainView library, which no registry serves: a panel anchored to one
// side (its gravity). Opened, it shows whole; closed, it slides out towards that side until only
// fixedValue pixels of it still show. toggleStatus() slides it to the other state.
package org.aicaprio.curtainview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Slides the view itself by translation. Opened means zero offset; closed shifts it toward its
 * gravity by its size less fixedValue, so a width of 300, fixedValue 50 and LEFT gravity give
 * -250. toggleStatus animates for 300 ms and changes status only when the animation ends.
 * setCurtainStatus cancels any running animation and jumps straight to the new state.
 */
public class CurtainView extends FrameLayout implements ICurtainViewBase {
    private static final long SCROLL_DURATION = 300;

    private CurtainGravity gravity = CurtainGravity.TOP;
    private CurtainStatus status = CurtainStatus.OPENED;
    private int fixedValue;
    private boolean autoScrolling;

    public CurtainView(Context context) {
        this(context, null);
    }

    public CurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurtainGravityAndFixedValue(CurtainGravity gravity, int fixedValue) {
        this.gravity = gravity;
        this.fixedValue = fixedValue;
        placeAt(status);
    }

    @Override
    public void setCurtainStatus(CurtainStatus status) {
        animate().cancel();
        autoScrolling = false;
        this.status = status;
        placeAt(status);
    }

    @Override
    public void toggleStatus() {
        final CurtainStatus target = status == CurtainStatus.OPENED ? CurtainStatus.CLOSED : CurtainStatus.OPENED;
        autoScrolling = true;
        animate().translationX(offsetX(target)).translationY(offsetY(target)).setDuration(SCROLL_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        autoScrolling = false;
                        status = target;
                    }
                }).start();
    }

    @Override
    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!autoScrolling) {
            placeAt(status);
        }
    }

    private void placeAt(CurtainStatus status) {
        setTranslationX(offsetX(status));
        setTranslationY(offsetY(status));
    }

    private float offsetX(CurtainStatus status) {
        if (status == CurtainStatus.OPENED) {
            return 0;
        }
        int hidden = Math.max(0, getWidth() - fixedValue);
        return gravity == CurtainGravity.RIGHT ? hidden : gravity == CurtainGravity.LEFT ? -hidden : 0;
    }

    private float offsetY(CurtainStatus status) {
        if (status == CurtainStatus.OPENED) {
            return 0;
        }
        int hidden = Math.max(0, getHeight() - fixedValue);
        return gravity == CurtainGravity.BOTTOM ? hidden : gravity == CurtainGravity.TOP ? -hidden : 0;
    }
}
