/*
 * Keeps one Calendar, which starts at the current moment, and redraws the three labels from it
 * after every change. The two side labels act as buttons: each shifts the Calendar by a day, then
 * notifies the listener. setDate changes the Calendar without notifying. The styling setters work
 * in pixels and style the side labels and the middle label separately.
 */
package io.talvilia.client.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day stepper: the chosen day in the middle (flag text) between the day before and the day after;
 * tapping either side moves one day that way and reports the new date with a 1-based month
 * (March = 3). Its setters return the picker so they can be chained.
 */
public class DatePicker extends LinearLayout {

    private final TextView previous;
    private final TextView current;
    private final TextView next;
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Month and day only, so a step across New Year shows no year change, e.g. 12-31 to 01-01.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
    private OnDateChangedListener onDateChangedListener;

    public DatePicker(Context context) {
        // Delegates, so the final views are created in one place.
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Creation order is the left-to-right order: previous, current, next.
        previous = newCell(context);
        current = newCell(context);
        next = newCell(context);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
        show();
    }

    private TextView newCell(Context context) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER);
        addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }

    private void step(int days) {
        // The Calendar rolls month and year over: 31 December plus one day is 1 January of the
        // next year.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Redraws before notifying, so the listener already sees the new labels.
        show();
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    private void show() {
        // Works on a copy so that calendar keeps the chosen day.
        Calendar day = (Calendar) calendar.clone();
        day.add(Calendar.DAY_OF_MONTH, -1);
        previous.setText(format.format(day.getTime()));
        current.setText(format.format(calendar.getTime()));
        // Adding 2 to the day before lands on the day after. For 1 March 2024 the labels read
        // 02-29, 03-01 and 03-02.
        day.add(Calendar.DAY_OF_MONTH, 2);
        next.setText(format.format(day.getTime()));
    }

    public DatePicker setTextColor(int color) {
        previous.setTextColor(color);
        next.setTextColor(color);
        return this;
    }

    public DatePicker setFlagTextColor(int color) {
        current.setTextColor(color);
        return this;
    }

    /**
     * Takes a colour int, as an overload beside View.setBackground(Drawable).
     */
    public DatePicker setBackground(int color) {
        setBackgroundColor(color);
        return this;
    }

    public DatePicker setTextSize(float size) {
        // Sizes are raw pixels, not sp, so convert first if the size comes in sp.
        previous.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DatePicker setFlagTextSize(float size) {
        current.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public DatePicker setDate(Date date) {
        // A null date keeps the current day. The listener is not called in either case.
        if (date != null) {
            calendar.setTime(date);
            show();
        }
        return this;
    }

    public DatePicker setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
        return this;
    }

    public interface OnDateChangedListener {
        void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
