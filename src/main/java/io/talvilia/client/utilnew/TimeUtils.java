/*
 * Static helpers that parse, format, compare and shift dates, using java.util Date and Calendar
 * for most work and Joda-Time DateTime for weekday lookup and half-hour rounding. Text comes from
 * SimpleDateFormat patterns in the device's default zone and locale. Depending on the method, a
 * parse failure is either thrown as ParseException or turned into 0, null or an empty string. Day
 * counts work by formatting a date to a day-only pattern and parsing it back, which drops the time
 * of day. Relative labels and weekday names are read from the app's string resources through
 * CustomerApplication.
 */
package io.talvilia.client.utilnew;

import io.talvilia.client.R;
import io.talvilia.client.base.CustomerApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TimeUtils {

    /**
     * Durations in milliseconds used by format(Date); for example one minute is 60 × 1000 and one
     * day is 24 × 3600000.
     */
    private final static long ONE_MINUTE = 60000;
    private final static long ONE_HOUR = 3600000;
    private final static long ONE_DAY = 86400000;
    private final static long ONE_WEEK = 604800000;
    /**
     * Resolved once, when the class is first loaded, so they keep the language in effect at that
     * time; format(Date) appends them directly after a number.
     */
    private final static String ONE_SECOND_AGO = CustomerApplication.getResString(R.string.one_second_ago);
    private final static String ONE_MINUTE_AGO = CustomerApplication.getResString(R.string.one_minute_ago);
    private final static String ONE_HOUR_AGO = CustomerApplication.getResString(R.string.one_hour_ago);
    private final static String ONE_DAY_AGO = CustomerApplication.getResString(R.string.one_day_ago);
    private final static String ONE_MONTH_AGO = CustomerApplication.getResString(R.string.one_month_ago);
    private final static String ONE_YEAR_AGO = CustomerApplication.getResString(R.string.one_year_ago);

    /**
     * SimpleDateFormat keeps mutable parse state, so each thread gets its own instance; toDate is
     * the only method that reads it.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {

        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
    };

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    public static String getTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /**
     * "today" or "tomorrow" for those calendar days, otherwise the date as getTime(Date) gives it.
     */
    public static String formatDateTime(Date date) {
        // A ParseException from numberDays is ignored and the full date is returned instead; past
        // days (negative counts) and days after tomorrow also fall through to it.
        try {
            int days = numberDays(date);
            if (days == 0) {
                return "today";
            } else if (days == 1) {
                return "tomorrow";
            }
        } catch (ParseException e) {
        }
        return getTime(date);
    }

    /**
     * The argument is seconds since the epoch, not milliseconds: 1500 becomes a Date at 1,500,000
     * ms.
     */
    public static Date getLongToDate(long mseconds) {
        Date date = new Date(mseconds * 1000);
        return date;
    }

    /**
     * Returns only hours and minutes, each padded to two digits, and the hour is what remains
     * after whole days: 5,430,000 ms (1 h 30 min 30 s) gives 01:30, and 90,000,000 ms (25 h) gives
     * 01:00. Seconds are truncated, not rounded.
     */
    public static String formatTime(long ms) {
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        String strDay = day < 10 ? "0" + day : "" + day;
        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;
        String strMilliSecond = milliSecond < 10 ? "0" + milliSecond : "" + milliSecond;
        strMilliSecond = milliSecond < 100 ? "0" + strMilliSecond : "" + strMilliSecond;
        return strHour + ":" + strMinute + "";
    }

    /**
     * Keeps only the hour of day and minute of the parsed text and returns them as milliseconds
     * since midnight, so the date and seconds are dropped; "09:30" with "HH:mm" gives 9 × 3600000
     * + 30 × 60000 = 34,200,000. Unparseable text returns 0, the same value as midnight.
     */
    public static long toLong(String sdate, String pattern) {
        long millis = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(sdate));
            int HH = calendar.get(Calendar.HOUR_OF_DAY);
            int mm = calendar.get(Calendar.MINUTE);
            millis = HH * 3600 * 1000 + mm * 60 * 1000;
        } catch (ParseException e) {

        }
        return millis;
    }

    /**
     * Parses through stringToLong and wraps the instant in a Joda DateTime in the default zone;
     * unparseable text throws ParseException.
     */
    public static DateTime StringToDateTime(String systemTime, String formatType) throws ParseException {
        long time = stringToLong(systemTime, formatType);
        DateTime date = new DateTime(time);
        return date;
    }

    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType);
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date);
            return currentTime;
        }
    }

    /**
     * SimpleDateFormat is lenient by default, so out-of-range fields roll over (month 13 becomes
     * January of the next year) and any text after the matched pattern is ignored.
     */
    public static Date stringToDate(String strTime, String formatType) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    public static Date calendarToDate(Calendar cal) {
        return cal.getTime();
    }

    public static Calendar dateToCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Moves month months from date, then sets the day: 31 or more picks the last day of the
     * resulting month, and any smaller value is set as given. The month is added first so the
     * maximum belongs to the target month. A smaller day that the target month lacks rolls
     * forward, since Calendar is lenient by default; day 30 in a 28-day February lands on the
     * second of March.
     */
    public static String monthInitial(Date date, int month, int day_of_month, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Calendar cal = dateToCalendar(date);
        cal.add(Calendar.MONTH, month);
        if (day_of_month >= 31) {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DATE));
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day_of_month);
        }
        return format.format(cal.getTime());
    }

    /**
     * Parses the timestamp, renders it with Date.toString() and reads that text back with an
     * English-named pattern (hence Locale.UK), then writes yyyy-MM-dd HH:mm:ss in the default
     * zone. Any parse failure returns an empty string.
     */
    public static String dealDateFormat(String oldDateStr) {
        String s = "";
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date date = df.parse(oldDateStr);
            SimpleDateFormat df1 = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.UK);
            Date date1 = df1.parse(date.toString());
            DateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            s = df2.format(date1);
        } catch (ParseException e) {
        }
        return s;
    }

    /**
     * Expects yyyy-MM-dd HH:mm; text without the time part fails to parse and yields null.
     */
    public static Date toDate(String sdate) {
        Date date = null;
        try {
            date = dateFormater.get().parse(sdate);
        } catch (ParseException e) {
        }
        return date;
    }

    /**
     * Returns null when sdate does not match "yyyy-MM-dd".
     */
    public static Date toDate2(String sdate) {
        try {
            return stringToDate(sdate, "yyyy-MM-dd");
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Builds a range label: an empty string if either date is null; MM.dd HH:mm—HH:mm when both
     * fall on the same day, MM.dd—MM.dd within one year, and yy.MM.dd—yy.MM.dd across years. For
     * example 09:00 and 17:30 on one day give the month and day followed by 09:00—17:30.
     */
    public static String getStrDate(Date start_date, Date end_date) {
        StringBuffer date = new StringBuffer();
        if (null == start_date || null == end_date) {
            return date.toString();
        }

        if (isSameDate(start_date, end_date, "YEAR")) {
            if (isSameDate(start_date, end_date, "DAY")) {
                date.append(getStrDate(start_date, "MM.dd HH:mm"));
                date.append("—");
                date.append(getStrDate(end_date, "HH:mm"));
            } else {
                date.append(getStrDate(start_date, "MM.dd"));
                date.append("—");
                date.append(getStrDate(end_date, "MM.dd"));
            }
        } else {
            date.append(getStrDate(start_date, "yy.MM.dd"));
            date.append("—");
            date.append(getStrDate(end_date, "yy.MM.dd"));
        }
        return date.toString();
    }

    public static String getStrDate(Date date, String type) {
        SimpleDateFormat dateformat = new SimpleDateFormat(type);
        return dateformat.format(date);
    }

    /**
     * type is compared case-sensitively: "YEAR" checks the year, "MONTH" the year and month, and
     * any other string, such as the "DAY" used by getStrDate, the full calendar date. Each level
     * reuses the previous result, so a later field is only compared when the earlier ones match.
     */
    private static boolean isSameDate(Date date1, Date date2, String type) {
        boolean isSameYear;
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        if (type.equals("YEAR"))
            return isSameYear;
        boolean isSameMonth = isSameYear
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        if (type.equals("MONTH"))
            return isSameMonth;
        boolean isSameDate = isSameMonth
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    public static String getTimeSlot(Date start_at, Date end_at) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String start = formatter.format(start_at);
        String end = formatter.format(end_at);
        return start + " - " + end;
    }

    /**
     * Calendar.MONTH counts from 0, hence the + 1; the month and then the day are passed to the
     * resource pattern.
     */
    public static String getDateString(Date start_at) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start_at);
        int mWay = calendar.get(Calendar.DAY_OF_WEEK);
        return String.format(CustomerApplication.getResString(R.string.placeholder_mm_dd),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Compares yyyyMMdd strings, so any time on the current local day gives true.
     */
    public static boolean isNow(Date date) {
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sf.format(now);
        String day = sf.format(date);
        return day.equals(nowDay);
    }

    /**
     * Hours 0–11 use the morning label with KK (0–11). Hours 12–23 use hh (1–12), so 12:30 prints
     * as 12:30 and 13:05 as 01:05.
     */
    public static String getTodayTimeBucket(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleDateFormat timeformatter0to11 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat timeformatter1to12 = new SimpleDateFormat("hh:mm", Locale.getDefault());

        // The morning or afternoon label is joined to the time with no separator added here.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 12) {
            return CustomerApplication.getResString(R.string.in_morning) + timeformatter0to11.format(date);
        } else if (hour >= 12 && hour < 24) {
            return CustomerApplication.getResString(R.string.in_afternoon) + timeformatter1to12.format(date);
        } else {
            return "";
        }
    }

    /**
     * Both dates are truncated to local midnight before subtracting, so the result counts calendar
     * days; it is rounded, as a daylight-saving change makes a day 23 or 25 hours long. It is
     * negative when date is in the past: yesterday gives -1.
     */
    public static int numberDays(Date date) throws ParseException {
        // Formatting to yyyyMMdd and parsing back gives local midnight, so today 23:00 compared
        // with tomorrow 00:30 still counts as 1 day although they are 90 minutes apart.
        long from = getFormattingTime(new Date(), "yyyyMMdd").getTime();
        long to = getFormattingTime(date, "yyyyMMdd").getTime();
        return (int) Math.round((to - from) / (1000 * 60 * 60 * 24.0));
    }

    /**
     * Absolute value, so argument order does not matter; rounded like numberDays(Date).
     */
    public static int numberDays(Date start_at, Date end_at) throws ParseException {
        // Both dates go through the same yyyy-MM-dd round trip, so the time of day never affects
        // the count; two times on one day give 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date fDate = sdf.parse(getTime(start_at, "yyyy-MM-dd"));
        Date oDate = sdf.parse(getTime(end_at, "yyyy-MM-dd"));
        long days = Math.round(Math.abs(oDate.getTime() - fDate.getTime()) / (60 * 60 * 24 * 1000.0));
        return (int) days;
    }

    /**
     * 0 when date is today, below 0 for an earlier day and above 0 for a later one (numberDays).
     */
    public static int compareWithNow(Date date) throws ParseException {
        return numberDays(date);
    }

    /**
     * Formats and reparses with the same pattern, dropping every field the pattern lacks; the
     * pattern must therefore be one SimpleDateFormat can parse back.
     */
    public static Date getFormattingTime(Date date, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String s = sdf.format(date);
        return sdf.parse(s);
    }

    // Moves the time forward to the next full or half hour.
    public static DateTime getForwardInitialTime(DateTime nowTime) {
        // The hour, minute and second are read as text in the DateTime's own zone and split on the
        // colons.
        String time = nowTime.toString("HH:mm:ss");
        StringTokenizer st = new StringTokenizer(time, ":");
        List<String> inTime = new ArrayList<>();
        while (st.hasMoreElements()) {
            inTime.add(st.nextToken());
        }
        int Hours = Integer.parseInt(inTime.get(0).toString());
        int minutes = Integer.parseInt(inTime.get(1).toString());
        int Seconds = Integer.parseInt(inTime.get(2).toString());
        DateTime nowTime1;
        // Minutes from 30 up go to the next full hour and lower ones to the half hour, then the
        // seconds are removed: 10:47:15 plus 13 minutes is 11:00:15, minus 15 s gives 11:00:00. A
        // time already on :00 or :30 still moves 30 minutes, so 10:30:00 becomes 11:00:00.
        // Milliseconds are kept.
        if (minutes >= 30) {
            nowTime1 = nowTime.plusMinutes(60 - minutes).minusSeconds(Seconds);
        } else {
            nowTime1 = nowTime.plusMinutes(30 - minutes).minusSeconds(Seconds);
        }
        return nowTime1;
    }

    // Moves the time back to the last full or half hour.
    public static DateTime getBackwardInitialTime(DateTime nowTime) {
        String time = nowTime.toString("HH:mm:ss");
        StringTokenizer st = new StringTokenizer(time, ":");
        List<String> inTime = new ArrayList<>();
        while (st.hasMoreElements()) {
            inTime.add(st.nextToken());
        }
        int Hours = Integer.parseInt(inTime.get(0).toString());
        int minutes = Integer.parseInt(inTime.get(1).toString());
        int Seconds = Integer.parseInt(inTime.get(2).toString());
        DateTime nowTime1;
        // 10:47:15 minus 17 minutes is 10:30:15, and minus 15 s gives 10:30:00; a time already on
        // :00 or :30 with zero seconds comes back unchanged. Milliseconds are kept.
        if (minutes >= 30) {
            nowTime1 = nowTime.minusMinutes(minutes - 30).minusSeconds(Seconds);
        } else {
            nowTime1 = nowTime.minusMinutes(minutes).minusSeconds(Seconds);
        }
        return nowTime1;
    }

    /**
     * Keeps the same instant and only switches the zone used for its fields to the device default.
     */
    public static DateTime toLocal(DateTime dateTime) {
        return dateTime.withZone(DateTimeZone.getDefault());
    }

    /**
     * Adds the months, then steps back one day, giving the last day of a period that starts on
     * date: the 15th plus one month gives the 14th of the next month. Calendar.add clamps to the
     * month's end first, so the 31st plus one month into a 30-day month gives the 29th.
     */
    public static String increaseMonth(Date date, int incremental, String pattern) {
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, incremental);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return df.format(c.getTime());
    }

    /**
     * A String is parsed as yyyy-MM-dd HH:mm:ss and may throw ParseException; a DateTime is used
     * as it is, and any other type or null returns an empty string. Joda numbers days ISO-style, 1
     * for Monday to 7 for Sunday.
     */
    public static String getWeek(Object systemTime) throws ParseException {
        DateTime date = null;
        if (systemTime instanceof String) {
            date = TimeUtils.StringToDateTime((String) systemTime, "yyyy-MM-dd HH:mm:ss");
        } else if (systemTime instanceof DateTime) {
            date = (DateTime) systemTime;
        }
        String week = "";
        if (null != date) {
            switch (date.getDayOfWeek()) {
                case 1:
                    week = CustomerApplication.getResString(R.string.monday);
                    break;
                case 2:
                    week = CustomerApplication.getResString(R.string.tuesday);
                    break;
                case 3:
                    week = CustomerApplication.getResString(R.string.wednesday);
                    break;
                case 4:
                    week = CustomerApplication.getResString(R.string.thursday);
                    break;
                case 5:
                    week = CustomerApplication.getResString(R.string.friday);
                    break;
                case 6:
                    week = CustomerApplication.getResString(R.string.saturday);
                    break;
                case 7:
                    week = CustomerApplication.getResString(R.string.sunday);
                    break;
            }
        }
        return week;
    }

    /**
     * Overload resolution picks this method whenever the argument's static type is DateTime; it
     * returns the ISO day number, or -1 for null. An argument typed as Object reaches the String
     * version instead.
     */
    public static int getWeek(DateTime date) throws ParseException{
        if (date!= null){
            return date.getDayOfWeek();
        }
        return -1;
    }

    /**
     * Picks a unit by elapsed time: under a minute seconds, under 45 minutes minutes, under a day
     * hours, under two days the yesterday string, under 30 days days, under 336 days 30-day
     * months, else 365-day years. Counts truncate and are raised to at least 1, so 50 minutes
     * gives 1 with the hour suffix and 336 days gives 1 year. A future date gives a negative
     * duration and so 1 second.
     */
    public static String format(Date date) {
        String ftime = "";
        Date nowtime = new Date();
        long dur = nowtime.getTime() - date.getTime();
        if (dur < ONE_MINUTE) {
            long second = toSeconds(dur);
            ftime = (second <= 0 ? 1 : second) + ONE_SECOND_AGO;
        } else if (dur < ONE_HOUR * 0.75) {
            long minute = toMinutes(dur);
            ftime = (minute <= 0 ? 1 : minute) + ONE_MINUTE_AGO;
        } else if (dur < ONE_DAY) {
            long hour = toHours(dur);
            ftime = (hour <= 0 ? 1 : hour) + ONE_HOUR_AGO;
        } else if (dur < ONE_DAY * 2) {
            ftime = CustomerApplication.getResString(R.string.yesterday);
        } else if (dur < ONE_DAY * 30) {
            long day = toDays(dur);
            ftime = (day <= 0 ? 1 : day) + ONE_DAY_AGO;
        } else if (dur < ONE_DAY * 336) {
            long month = toMonths(dur);
            ftime = (month <= 0 ? 1 : month) + ONE_MONTH_AGO;
        } else {
            long year = toYears(dur);
            ftime = (year <= 0 ? 1 : year) + ONE_YEAR_AGO;
        }
        return ftime;
    }

    /**
     * Truncating conversions chained from milliseconds; months are 30 days and years 365 days, as
     * format(Date) uses them.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

}
