// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: a solid bar of
// one colour and height along the bottom of the current tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.shizhefei.view.indicator.ScrollBar;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, int left, int right, int viewHeight) {
        canvas.drawRect(left, viewHeight - height, right, viewHeight, paint);
    }
}
