package io.talvilia.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Frosted cover laid over another view: it draws a translucent white layer while a view to blur
 * is set, and nothing otherwise.
 */
public class BlurringView extends View {

    private static final int FROST_COLOR = 0xAAFFFFFF;

    private View blurredView;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView != null) {
            canvas.drawColor(FROST_COLOR);
        }
    }
}
