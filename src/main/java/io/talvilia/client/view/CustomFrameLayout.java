/*
 * Hands every size change to at most one listener, after the framework has stored the new size,
 * and passes only the new width and height. A later setOnSizeChangedListener call replaces the
 * earlier listener, and passing null stops the reports.
 */
package io.talvilia.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports each change of its size, e.g. when the soft keyboard opens or closes.
 */
public class CustomFrameLayout extends FrameLayout {

    private onSizeChangedListener onSizeChangedListener;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(onSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The listener stays null until it is set, so no report goes out before then.
        if (onSizeChangedListener != null) {
            onSizeChangedListener.onChanged(w, h);
        }
    }

    public interface onSizeChangedListener {
        void onChanged(int w, int h);
    }
}
