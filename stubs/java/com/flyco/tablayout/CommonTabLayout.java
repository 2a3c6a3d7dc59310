// Stand-in for the FlycoTabLayout library, which no registry serves: a bar of equal tabs, each an
// icon over a title that switch to their selected look on the current tab, with an optional red
// message badge (a count, or a dot for 0) at the top right of a tab's icon.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int TEXT_SELECT_COLOR = Color.parseColor("#222222");
    private static final int TEXT_UNSELECT_COLOR = Color.parseColor("#999999");

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        // Only attributes that LinearLayout knows reach this stub; the library's own tab styling
        // attributes (indicator, underline, text size and colours) are not read, while the library
        // reads them here.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // An empty list leaves a bar with no tabs in this stub, and a null list fails in addAll;
        // the library throws IllegalStateException for either.
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private View createTab(final int position) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        content.addView(icon);
        TextView title = new TextView(context);
        title.setTextSize(11);
        title.setGravity(Gravity.CENTER);
        title.setText(tabEntities.get(position).getTabTitle());
        content.addView(title);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        TextView msg = new TextView(context);
        msg.setTextColor(Color.WHITE);
        msg.setTextSize(10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#FF3B30"));
        badge.setCornerRadius(dp(9));
        msg.setBackground(badge);
        msg.setVisibility(GONE);
        msg.setTranslationX(dp(12));
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        tab.addView(msg, msgParams);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout content = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) content.getChildAt(0)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) content.getChildAt(1)).setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            getChildAt(i).setSelected(selected);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    private TextView msgView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    /** Shows num on the tab's badge (99+ above 99); 0 or less shows a plain dot. */
    public void showMsg(int position, int num) {
        // A position past the last tab does nothing in this stub, while the library badges the
        // last tab instead.
        if (position >= getChildCount()) {
            return;
        }
        TextView msg = msgView(position);
        int padding = (int) dp(num > 0 ? 4 : 0);
        msg.setPadding(padding, 0, padding, 0);
        msg.setMinWidth((int) dp(num > 0 ? 18 : 8));
        msg.setMinHeight((int) dp(num > 0 ? 18 : 8));
        msg.setText(num > 0 ? (num > 99 ? "99+" : String.valueOf(num)) : "");
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < getChildCount()) {
            msgView(position).setVisibility(GONE);
        }
    }

    /** Moves the badge leftPadding dp right of the icon's centre line, bottomPadding dp down. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= getChildCount()) {
            return;
        }
        TextView msg = msgView(position);
        msg.setTranslationX(dp(12 + leftPadding));
        msg.setTranslationY(dp(bottomPadding));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
