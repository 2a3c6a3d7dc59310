package io.talvilia.client.view.chooseTime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroller around a TimeChooseView; the time view asks it to follow a drag.
 */
public class My_ScrollView extends HorizontalScrollView {

    public My_ScrollView(Context context) {
        super(context);
    }

    public My_ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls by distance pixels along the time line (negative = back); y is a vertical offset.
     */
    public void scrollMoveTo(int y, float distance) {
        smoothScrollBy((int) distance, y);
    }
}
