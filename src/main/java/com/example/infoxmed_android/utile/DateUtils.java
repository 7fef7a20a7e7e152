/*
 * Each formatter builds a new SimpleDateFormat with Locale.CHINA and the default time zone, so the
 * output follows the device's zone. String inputs pass through millis, which turns null or
 * non-numeric text into 0; bad input then prints the epoch instead of throwing. Several overloads
 * give the same output: the getDateToString, getDateToMinuteString and getExistingPoints forms
 * print yyyy-MM-dd HH:mm, and getDateToMinuteStrings prints yyyy-MM-dd unless given a pattern.
 */
package com.example.infoxmed_android.utile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the lists and pickers. Server times are milliseconds, as a number or as a
 * numeric string.
 */
public class DateUtils {
    /**
     * format_search holds the same pattern as format_day, and format_message the same as the
     * private format_minute.
     */
    public static final String format_day = "yyyy-MM-dd";
    public static final String format_month = "yyyy-MM";
    public static final String format_search = "yyyy-MM-dd";
    public static final String format_message = "yyyy-MM-dd HH:mm";
    /**
     * SimpleDateFormat treats only ASCII letters as pattern letters, so the Chinese characters
     * here are printed as literal text between the fields.
     */
    public static final String format_word = "yyyy年MM月dd日";
    private static final String format_minute = "yyyy-MM-dd HH:mm";

    public static String format(Date date, String pattern) {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        // Locale.CHINA keeps digits and symbols the same whatever the device language.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getDateStr(Date date, String pattern) {
        return format(date, pattern);
    }

    /** The date of a text in the given pattern; null when it does not parse. */
    public static Date parseServerTime(String text, String pattern) {
        try {
            // Only ParseException is caught; getTimestamp screens out a null text before calling.
            // parse reads from the start of the text and ignores anything after a complete match.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The seconds of a text in the given pattern, as a string ("0" when it does not parse). */
    public static String getTimestamp(String text, String pattern) {
        Date date = text == null ? null : parseServerTime(text, pattern);
        // Milliseconds divided by 1000 drop the remainder, so 1,500 ms gives "1". A failed parse
        // gives "0", not an error.
        return String.valueOf(date == null ? 0 : date.getTime() / 1000);
    }

    public static String date2TimeStamp(String text, String pattern) {
        return getTimestamp(text, pattern);
    }

    private static long millis(String time) {
        try {
            // trim allows surrounding spaces. RuntimeException covers both NumberFormatException
            // for text such as "1.7E12" and the NullPointerException of a null time; both give 0.
            return Long.parseLong(time.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateToString(long time) {
        return format(new Date(time), format_minute);
    }

    public static String getDateToString(String time) {
        return getDateToString(millis(time));
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateToMinuteString(long time) {
        return format(new Date(time), format_minute);
    }

    public static String getDateToMinuteString(String time) {
        return getDateToMinuteString(millis(time));
    }

    /**
     * This overload takes the pattern first, while getDateToMinuteStrings(long, String) takes the
     * time first.
     */
    public static String getDateToMinuteString(String pattern, long time) {
        return format(new Date(time), pattern);
    }

    /** yyyy-MM-dd */
    public static String getDateToMinuteStrings(long time) {
        return format(new Date(time), format_day);
    }

    public static String getDateToMinuteStrings(String time) {
        return getDateToMinuteStrings(millis(time));
    }

    public static String getDateToMinuteStrings(long time, String pattern) {
        return format(new Date(time), pattern);
    }

    public static String getDateToMinuteStrings(String time, String pattern) {
        return getDateToMinuteStrings(millis(time), pattern);
    }

    /** The date of a points record, yyyy-MM-dd HH:mm. */
    public static String getExistingPoints(long time) {
        return getDateToMinuteString(time);
    }

    public static String getExistingPoints(String time) {
        return getExistingPoints(millis(time));
    }

    /** seconds: a time in seconds, as text; gives yyyy-MM-dd HH:mm. */
    public static String times(String seconds) {
        // Seconds are scaled to milliseconds, so "1700000000" becomes 1700000000000 ms; a
        // non-numeric input becomes 0, the epoch.
        return getDateToMinuteString(millis(seconds) * 1000);
    }

    /** seconds: a time in seconds, as text; gives yyyy-MM-dd. */
    public static String times2(String seconds) {
        return getDateToMinuteStrings(millis(seconds) * 1000);
    }

    /** The current time, yyyy-MM-dd HH:mm:ss. */
    public static String getTime() {
        // Only this method prints seconds, and it uses the device clock rather than a server time.
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Both calendars use the default zone. Year and day-of-year are compared together because
        // day-of-year alone repeats every year.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
