/*
 * Measures and places the children in one row. Measure and layout both step by two thirds of a
 * child's width, so the measured width matches where the last child ends.
 */
package io.talvilia.client.view.roundimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of avatars that overlap: each child after the first is drawn over the previous one, shifted
 * by two thirds of its width.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Integer maths: three 90px avatars measure 90 + 60 + 60 = 210px, and a 100px child
            // adds only 66px. The height is that of the tallest child.
            width = i == 0 ? w : width + w * 2 / 3;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize keeps the total within the parent's limit; the children are not shrunk to
        // fit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            child.layout(left, getPaddingTop(), left + w, getPaddingTop() + child.getMeasuredHeight());
            // For 90px children the lefts are 0, 60 and 120, and the last child ends at 210px, as
            // measured.
            left += w * 2 / 3;
        }
    }
}
