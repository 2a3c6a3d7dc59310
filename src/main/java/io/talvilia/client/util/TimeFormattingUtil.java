package io.talvilia.client.util;

import io.talvilia.client.utilnew.OrderTimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Date and time formatting.
 */
public class TimeFormattingUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date as "yyyy-MM-dd HH:mm", or "" for null.
     */
    public static String DateToStr(Date date) {
        return DateToStr(date, "yyyy-MM-dd HH:mm");
    }

    public static String DateToStr(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (anything after it, such as a zone, is ignored); null if the
     * text does not match.
     */
    public static Date StrToDate(String text) {
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getNowDatetime() {
        return DateToStr(new Date(), DATE_TIME);
    }

    /**
     * The date moved by the given number of days.
     */
    public static Calendar dateAdd(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return calendar;
    }

    /**
     * Seconds left of the payment window of an order created at the given time.
     */
    public static int getOutTime(Date createdAt) {
        return OrderTimeUtils.getOutTime(createdAt);
    }

    /**
     * A number of seconds as "mm:ss" ("HH:mm:ss" from one hour on).
     */
    public static String formatTime2Str(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A file name not used before: the date and time to the millisecond and a random part.
     */
    public static String generateFileName() {
        return DateToStr(new Date(), "yyyyMMddHHmmssSSS") + "_" + UUID.randomUUID().toString().replace("-", "");
    }
}
