/*
 * Builds a header of weekday names and 42 day cells once, then reuses the cells. Each showMonth
 * call rewrites their text, colours and tags from a shared Calendar. The selected year, month and
 * day are the normalized values read back from that Calendar. Every display path goes through
 * showMonth, including a tap. Each in-month cell's tag carries its date, so the single click
 * listener needs no index arithmetic.
 */
package io.talvilia.client.view.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.talvilia.client.view.calendar.OnCalendarClickListener;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Month calendar placed above the schedule list (its children from the layout follow the
 * calendar). It shows one month as a grid of weeks starting on Sunday; tapping a day selects it
 * and reports it with a zero-based month. The slide and show methods switch to the month of the
 * given date, which may be out of range (month -1 or 12 rolls into the next year), and select that
 * day without reporting it.
 */
public class ListScheduleLayout extends LinearLayout {

    /**
     * Six weeks always fit a month: at most 6 leading days plus 31 days is 37 of the 42 cells.
     */
    private static final int WEEKS = 6;
    private static final int SELECTED_COLOR = 0xFF2BB673;
    private static final int OTHER_MONTH_COLOR = 0xFFBBBBBB;
    private static final int DAY_COLOR = 0xFF333333;

    private final TextView[] dayViews = new TextView[WEEKS * 7];
    private final Calendar shown = Calendar.getInstance();
    private OnCalendarClickListener onCalendarClickListener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    public ListScheduleLayout(Context context) {
        super(context);
        init();
    }

    public ListScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LinearLayout calendarView = new LinearLayout(getContext());
        calendarView.setOrientation(VERTICAL);
        // The short weekday array from DateFormatSymbols has an empty slot 0, then Sunday at index
        // 1 (Calendar.SUNDAY) through Saturday at index 7.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        calendarView.addView(newRow(weekdays, true));
        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = newRow(null, false);
            for (int d = 0; d < 7; d++) {
                // Cells are kept in row-major order, so dayViews[0] is the top-left Sunday.
                dayViews[w * 7 + d] = (TextView) row.getChildAt(d);
            }
            calendarView.addView(row);
        }
        // Index 0 puts the calendar ahead of any other child.
        addView(calendarView, 0);
        selectedYear = shown.get(Calendar.YEAR);
        selectedMonth = shown.get(Calendar.MONTH);
        selectedDay = shown.get(Calendar.DAY_OF_MONTH);
        showMonth(selectedYear, selectedMonth, selectedDay);
    }

    private LinearLayout newRow(String[] weekdays, boolean header) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int d = 0; d < 7; d++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, padding, 0, padding);
            if (header) {
                // SUNDAY + d walks indices 1 to 7, Sunday to Saturday, which matches the
                // Sunday-first grid.
                cell.setText(weekdays[Calendar.SUNDAY + d]);
                cell.setTextColor(OTHER_MONTH_COLOR);
            } else {
                // All body cells share one listener. dayClickListener is already set at this
                // point, because field initializers run right after super() and before init.
                cell.setOnClickListener(dayClickListener);
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    private final View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar day = (Calendar) v.getTag();
            // Cells of the neighbouring months carry a null tag, so taps on them are ignored.
            if (day == null) {
                return;
            }
            showMonth(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            if (onCalendarClickListener != null) {
                // Reports the normalized selection with a zero-based month, e.g. 2 for March.
                onCalendarClickListener.onClickDate(selectedYear, selectedMonth, selectedDay);
            }
        }
    };

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    /**
     * The four navigation methods differ only in name; each passes the date straight to showMonth.
     */
    public void slideToPrevious(int year, int month, int day) {
        showMonth(year, month, day);
    }

    public void slideToNext(int year, int month, int day) {
        showMonth(year, month, day);
    }

    public void showPreviousMonth(int year, int month, int day) {
        showMonth(year, month, day);
    }

    public void showNextMonth(int year, int month, int day) {
        showMonth(year, month, day);
    }

    private void showMonth(int year, int month, int day) {
        // clear() drops the time and any stale fields, so set() starts from only the year, month
        // and day.
        shown.clear();
        // The lenient Calendar normalizes out-of-range values: (2024, 12, 5) becomes 5 January
        // 2025, and day 0 becomes the last day of the month before.
        shown.set(year, month, day);
        selectedYear = shown.get(Calendar.YEAR);
        selectedMonth = shown.get(Calendar.MONTH);
        selectedDay = shown.get(Calendar.DAY_OF_MONTH);
        Calendar cell = (Calendar) shown.clone();
        cell.set(Calendar.DAY_OF_MONTH, 1);
        // Steps back to the Sunday on or before the 1st. If the 1st is a Wednesday (DAY_OF_WEEK
        // 4), this adds 1 - 4 = -3 days.
        cell.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - cell.get(Calendar.DAY_OF_WEEK));
        for (TextView dayView : dayViews) {
            // Comparing only the month is enough, since the 42 cells span at most three months.
            boolean inMonth = cell.get(Calendar.MONTH) == selectedMonth;
            boolean selected = inMonth && cell.get(Calendar.DAY_OF_MONTH) == selectedDay;
            dayView.setText(String.valueOf(cell.get(Calendar.DAY_OF_MONTH)));
            // Stores a copy because cell keeps advancing. Only in-month cells get one, which is
            // how the listener tells the two kinds apart.
            dayView.setTag(inMonth ? cell.clone() : null);
            dayView.setTextColor(selected ? Color.WHITE : (inMonth ? DAY_COLOR : OTHER_MONTH_COLOR));
            dayView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
