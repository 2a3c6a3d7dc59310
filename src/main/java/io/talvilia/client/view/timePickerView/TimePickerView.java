/*
 * Builder only stores settings. The picker reads them when show() first builds the dialog, which
 * is then kept and reused, so settings changed after the first show do not reach it. The wheels
 * array holds the six pickers in a fixed order (year, month, day, hour, minute, second). show,
 * updateDays and selectedTime all share it and index it directly. Each show() refills the wheels,
 * and a confirm clamps the picked time into the range before passing it to the listener.
 */
package io.talvilia.client.view.timePickerView;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom date-and-time picker: a title bar (cancel, title, confirm) over one wheel per column chosen
 * with setType (year, month, day, hours, minutes, seconds). It opens on the current time, or on the
 * start of the range if that is later; confirming reports the picked time (never before the range
 * start; hidden columns count as 0) and closes it. Built through Builder.
 */
public class TimePickerView {

    /**
     * The year wheel spans this many years after its first year, 11 values in all.
     */
    private static final int YEARS_SHOWN = 10;

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) {
            // Built once; later calls only reset the values.
            dialog = createDialog();
        }
        Calendar now = Calendar.getInstance();
        // When the range start is still ahead, the wheels open on a copy of it; otherwise they
        // open on the current time.
        if (builder.startDate != null && now.before(builder.startDate)) {
            now = (Calendar) builder.startDate.clone();
        }
        // The first year is the earlier of the start point's year and the current year, which
        // always comes out as the current year. With a start two years ahead, the wheel runs from
        // the current year to ten years later and opens on the start year.
        wheels[0].setMinValue(Math.min(now.get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR)));
        wheels[0].setMaxValue(wheels[0].getMinValue() + YEARS_SHOWN);
        wheels[0].setValue(now.get(Calendar.YEAR));
        // The month is set before updateDays and the day after it, so the day count fits the shown
        // month before the day is placed in it.
        wheels[1].setValue(now.get(Calendar.MONTH) + 1);
        updateDays();
        wheels[2].setValue(now.get(Calendar.DAY_OF_MONTH));
        wheels[3].setValue(now.get(Calendar.HOUR_OF_DAY));
        wheels[4].setValue(now.get(Calendar.MINUTE));
        wheels[5].setValue(now.get(Calendar.SECOND));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog createDialog() {
        Context context = builder.context;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);
        // 12dp of padding around the cancel and confirm labels, e.g. 36px on density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setText(builder.titleText);
        title.setTextColor(builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = new TextView(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(builder.submitColor);
        submit.setPadding(padding, padding, padding, padding);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports. The v passed to the listener is the confirm label.
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(selectedTime(), v);
                }
            }
        });
        titleBar.addView(cancel);
        // Width 0 with weight 1 gives the title all the space left between the two labels.
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(context);
        // Starting ranges for each column, in wheel order; show() replaces the year range.
        int[][] ranges = {{1970, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            // NumberPicker has text colour and size setters only from Android 10 (API 29) on.
            // Earlier versions keep the platform look.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(builder.textColorCenter);
                if (builder.contentSize > 0) {
                    // setTextSize takes pixels here, so the size is treated as sp and scaled: 18
                    // on a scaledDensity of 2 gives 36px. A size of 0 keeps the default.
                    wheel.setTextSize(builder.contentSize * context.getResources().getDisplayMetrics().scaledDensity);
                }
            }
            // A null type shows every column. A shorter array hides the columns past its end, so
            // {true, true, true} shows only the date.
            boolean shown = builder.type == null || (i < builder.type.length && builder.type[i]);
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // Year changes matter too, because of February in leap years.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wheels[0].setOnValueChangedListener(monthChange);
        wheels[1].setOnValueChangedListener(monthChange);
        root.addView(wheelRow);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Docked to the bottom of the screen and stretched across its width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 exists in every month, so the month is not rolled over, and the maximum becomes
        // the length of the picked month.
        calendar.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Date selectedTime() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and any other fields not set below.
        calendar.clear();
        int[] values = new int[6];
        for (int i = 0; i < wheels.length; i++) {
            // Hidden columns read as 0; for the date columns that 0 is replaced below.
            values[i] = wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
        }
        Calendar today = Calendar.getInstance();
        // A hidden year, month or day comes from today instead, while a hidden hour, minute or
        // second stays 0. With only hour and minute shown, picking 9 and 30 gives today at
        // 09:30:00.
        calendar.set(wheels[0].getVisibility() == View.VISIBLE ? values[0] : today.get(Calendar.YEAR),
                wheels[1].getVisibility() == View.VISIBLE ? values[1] - 1 : today.get(Calendar.MONTH),
                wheels[2].getVisibility() == View.VISIBLE ? values[2] : today.get(Calendar.DAY_OF_MONTH),
                values[3], values[4], values[5]);
        // Times before the start return the start, and times after the end return the end. An open
        // end (null) does no clamping.
        if (builder.startDate != null && calendar.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && calendar.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return calendar.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Collects the settings; every setter returns the builder.
     */
    public static class Builder {
        /**
         * Supplied at construction and never changed. The listener may be null, in which case
         * confirming only closes the picker.
         */
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String titleText = "";
        private Calendar startDate;
        private Calendar endDate;
        private int contentSize;
        /**
         * Colours are ARGB ints; the defaults are an opaque white background, an opaque light grey
         * title bar and black text.
         */
        private int bgColor = 0xFFFFFFFF;
        private int titleBgColor = 0xFFF5F5F5;
        private int titleColor = 0xFF000000;
        private int cancelColor = 0xFF000000;
        private int submitColor = 0xFF000000;
        private int textColorCenter = 0xFF000000;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * Whether the unit labels sit only on the centre row; the wheels show no unit labels.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * The wheels keep the platform's divider.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /**
         * The size is in sp and is applied only from Android 10 on.
         */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /**
         * Earliest and latest time that can be picked; null leaves that end open.
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * Colour of the area around the picker; the picker is shown as a dialog, which dims it.
         */
        public Builder setBackgroundId(int backgroundId) {
            return this;
        }

        /**
         * Parent to show the picker in; the picker is always shown as a dialog.
         */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        /**
         * Only wraps the builder; the dialog itself is built on the first show().
         */
        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
