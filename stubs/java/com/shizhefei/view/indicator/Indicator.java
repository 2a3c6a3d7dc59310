// Stand-in for the shizhefei ViewPagerIndicator library, which no registry serves: a row of tab
// views that shows which page is current and reports taps on a tab.
package com.shizhefei.view.indicator;

import android.view.View;

import java.util.List;

public interface Indicator {

    /** Replaces the tab views, one per page. */
    void setTabViews(List<View> tabs);

    /** Marks the tab at position as the current one. */
    void setCurrentItem(int position);

    /** Moves the scroll bar while the pages are dragged (offset 0..1 towards position + 1). */
    void onPageScrolled(int position, float positionOffset);

    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }
}
