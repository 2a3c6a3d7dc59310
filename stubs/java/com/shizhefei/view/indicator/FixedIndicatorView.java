// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: tabs laid out
// side by side across the view's width, the current one selected and underlined by the scroll bar.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A horizontal row of tab views. Tapping a tab selects it and reports the tap to the listener
 * along with the previously current position. setCurrentItem marks only the matching child as
 * selected, while onPageScrolled moves only the bar. dispatchDraw draws the scroll bar under the
 * tab at scrollPosition and slides its edges toward the next tab by scrollOffset. For example, an
 * offset of 0.5 between tabs spanning 0..100 and 100..200 gives a bar spanning 50..150.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    /** Split methods: equal widths, free space shared out over the tabs' own widths, own widths. */
    public static final int SPLITMETHOD_EQUALS = 0;
    public static final int SPLITMETHOD_WEIGHT = 1;
    public static final int SPLITMETHOD_WRAP = 2;

    private ScrollBar scrollBar;
    private int splitMethod = SPLITMETHOD_EQUALS;
    private int current;
    private int scrollPosition;
    private float scrollOffset;
    private OnItemSelectedListener listener;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setSplitMethod(int splitMethod) {
        this.splitMethod = splitMethod;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private LayoutParams tabParams() {
        if (splitMethod == SPLITMETHOD_WRAP) {
            return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        int width = splitMethod == SPLITMETHOD_EQUALS ? 0 : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, LayoutParams.MATCH_PARENT, 1);
    }

    @Override
    public void setTabViews(List<View> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            View tab = tabs.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int previous = current;
                    setCurrentItem(position);
                    if (listener != null) {
                        listener.onItemSelected(v, position, previous);
                    }
                }
            });
            addView(tab, tabParams());
        }
        setCurrentItem(Math.min(current, Math.max(0, tabs.size() - 1)));
    }

    @Override
    public void setCurrentItem(int position) {
        current = position;
        scrollPosition = position;
        scrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || scrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(scrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (scrollOffset > 0 && scrollPosition + 1 < getChildCount()) {
            View next = getChildAt(scrollPosition + 1);
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        scrollBar.draw(canvas, (int) left, (int) right, getHeight());
    }
}
