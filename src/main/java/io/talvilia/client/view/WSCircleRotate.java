/*
 * Draws a fixed arc and spins the whole view with a rotation animator, so the drawing itself never
 * changes while it turns. start and stop may be called in any order and more than once. Detaching
 * from the window stops the spin.
 */
package io.talvilia.client.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Busy spinner: a three-quarter ring that turns while started.
 */
public class WSCircleRotate extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ObjectAnimator animator;

    public WSCircleRotate(Context context) {
        super(context);
        init();
    }

    public WSCircleRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        // Converts 3 dp to pixels, e.g. 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2BB673);
    }

    public void start() {
        // The animator is built once and reused, so repeated start calls share one endless linear
        // animation of one full turn per second.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        }
        // A running animator is skipped, so a second start does not restart the turn from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
        // Resets to upright even when the animator was never built.
        setRotation(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke, because the line is centred on the oval's edge and
        // would otherwise spill outside the view; a 6 px stroke gives a 3 px margin.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // Sweeps 270 degrees clockwise from the 3 o'clock point. useCenter false leaves an open
        // ring with no wedge.
        canvas.drawArc(oval, 0, 270, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animation so it does not keep running once the view has left the
        // window.
        stop();
        super.onDetachedFromWindow();
    }
}
