package io.talvilia.client.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Small popup with a single "copy" action; the caller's listener runs when it is tapped. The
 * window behind is dimmed while the popup shows.
 */
public class CommunityPopupWindow extends PopupWindow {

    public CommunityPopupWindow(final Activity activity, View.OnClickListener onClickListener) {
        super(activity);
        TextView copy = new TextView(activity);
        copy.setText(android.R.string.copy);
        copy.setTextColor(0xFFFFFFFF);
        copy.setTextSize(16);
        copy.setGravity(Gravity.CENTER);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        copy.setPadding(padding * 2, padding, padding * 2, padding);
        copy.setBackgroundColor(0xCC333333);
        copy.setOnClickListener(onClickListener);
        setContentView(copy);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setBackgroundAlpha(activity, 0.7f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });
    }

    /**
     * Sets the alpha of the activity's window: 1 is fully visible, lower values dim it.
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
