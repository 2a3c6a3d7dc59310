// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: the mark that
// an indicator draws under its current tab.
package com.shizhefei.view.indicator;

import android.graphics.Canvas;

public interface ScrollBar {

    /** Draws the bar under a tab spanning left..right of an indicator viewHeight pixels high. */
    void draw(Canvas canvas, int left, int right, int viewHeight);
}
