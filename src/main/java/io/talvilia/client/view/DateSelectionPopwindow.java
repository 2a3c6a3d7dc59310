/*
 * Builds its whole content in code: a white vertical panel with the DatePicker above one confirm
 * button, as wide as the screen and as tall as its content. Only the button reports a date.
 * Touching outside dismisses the popup without calling the listener.
 */
package io.talvilia.client.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Bottom popup with a date picker starting today. Confirming reports the picked date with a
 * 1-based month (March = 3) and closes the popup.
 */
public class DateSelectionPopwindow extends PopupWindow {

    public DateSelectionPopwindow(Activity activity, final OnDateClickListener onDateClickListener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        final DatePicker datePicker = new DatePicker(activity);
        // The minimum is one second before now, so the picker's starting date, today, is not below
        // it. Earlier days cannot be picked.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        content.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup even when no listener was given. The picker
                // view still exists afterwards, so its values can be read next.
                dismiss();
                if (onDateClickListener != null) {
                    // DatePicker counts months from 0, so a picked March comes back as 2 and is
                    // reported as 3.
                    onDateClickListener.onClickDate(datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth());
                }
            }
        });
        content.addView(confirm, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public interface OnDateClickListener {
        void onClickDate(int year, int month, int day);
    }
}
