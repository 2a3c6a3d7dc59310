/*
 * Fills and reads a set of number wheels found by id in a given layout. initDateTimePicker sets
 * each wheel's range and start value, or hides the wheel, and links year and month to the day
 * count. getTime later reads only the visible wheels, so the visibility set at init is the state
 * the two methods share.
 */
package io.talvilia.client.view.timePicker.view;

import android.view.View;
import android.widget.NumberPicker;

import io.talvilia.client.R;

import java.util.Calendar;

/**
 * Drives the six wheels (year, month, day, hour, minute, second) of a timepicker layout. A field
 * given as -1 to initDateTimePicker hides its wheel; getTime joins the shown wheels only.
 */
public class WheelMain {

    private static final int START_YEAR = 1900;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHours;
    private final WheelView wvMins;
    private final WheelView wvSeconds;
    /**
     * Read only when initDateTimePicker runs, so setEND_YEAR must be called before it.
     */
    private int endYear = 2100;

    public WheelMain(View view) {
        wvYear = (WheelView) view.findViewById(R.id.year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        wvHours = (WheelView) view.findViewById(R.id.hour);
        wvMins = (WheelView) view.findViewById(R.id.min);
        wvSeconds = (WheelView) view.findViewById(R.id.second);
    }

    public void setEND_YEAR(int endYear) {
        this.endYear = endYear;
    }

    /**
     * month is zero-based (Calendar.MONTH); -1 for any field hides that wheel.
     */
    public void initDateTimePicker(int year, int month, int day, int hours, int mins, int seconds) {
        init(wvYear, START_YEAR, endYear, year);
        // The wheel shows months 1 to 12, so a zero-based month 2 becomes 3 here; updateDays turns
        // it back.
        init(wvMonth, 1, 12, month < 0 ? -1 : month + 1);
        init(wvDay, 1, 31, day);
        init(wvHours, 0, 23, hours);
        init(wvMins, 0, 59, mins);
        init(wvSeconds, 0, 59, seconds);
        // Without both a year and a month there is no month to size by, so the day wheel keeps 1
        // to 31 and no listener is attached.
        if (year >= 0 && month >= 0) {
            updateDays();
            NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    updateDays();
                }
            };
            wvYear.setOnValueChangedListener(listener);
            wvMonth.setOnValueChangedListener(listener);
        }
    }

    private void init(WheelView wheel, int min, int max, int value) {
        if (value < 0) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // The start value is clamped into the range: 1850 on the year wheel becomes 1900.
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, and day 1 exists in every month, so
        // getActualMaximum gives the length of the picked month, e.g. 29 for February in a leap
        // year.
        calendar.clear();
        calendar.set(wvYear.getValue(), wvMonth.getValue() - 1, 1);
        wvDay.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Each shown wheel's two-digit value (four for the year) followed by its separator, e.g.
     * ("-", "-", "", "", "", "") on a date picker gives "2024-03-05" and ("", "", "", ":", "", "")
     * on a time picker gives "09:30".
     */
    public String getTime(String strYear, String strMonth, String strDay, String strHours, String strMins, String strSeconds) {
        StringBuilder sb = new StringBuilder();
        append(sb, wvYear, strYear);
        append(sb, wvMonth, strMonth);
        append(sb, wvDay, strDay);
        append(sb, wvHours, strHours);
        append(sb, wvMins, strMins);
        append(sb, wvSeconds, strSeconds);
        return sb.toString();
    }

    private void append(StringBuilder sb, WheelView wheel, String separator) {
        if (wheel.getVisibility() == View.VISIBLE) {
            int value = wheel.getValue();
            // Values under 10 get a leading zero, so 9 becomes "09". A hidden wheel adds neither a
            // value nor a separator.
            sb.append(value < 10 ? "0" + value : String.valueOf(value)).append(separator);
        }
    }
}
