/*
 * Parses and formats the server's date-times, and renders the span between two instants in Chinese
 * units. formatDate accepts text with or without seconds, trying the longer pattern first. Every
 * failure comes back as null, or as the input unchanged in the one-argument form. The span methods
 * share formatSpan, which ignores the sign, so an end already passed reads like one still ahead.
 */
package com.galvovex.meishan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them ("yyyy-MM-dd HH:mm:ss"), and spans of time in words.
 */
public class DateUtils {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY = "yyyy-MM-dd HH:mm";

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        // Each call makes a new SimpleDateFormat, because instances are not thread-safe and must
        // not be shared.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /**
     * Returns the full date-time with seconds, the same as getCurrentDateTime.
     */
    public static String getCurrentDate() {
        return getCurrentDateTime();
    }

    /** The text read with the pattern, or null when it is null or does not match. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed. Text left over after the pattern has matched is
            // ignored rather than treated as an error.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A server date-time written with the pattern, or null when it cannot be read. */
    public static String formatDate(String dateTime, String pattern) {
        Date date = parseDate(dateTime, DATE_TIME);
        if (date == null) {
            // A date-time ending in 19:30, with no seconds, fails the first pattern and is read by
            // this second one.
            date = parseDate(dateTime, DISPLAY);
        }
        return date == null ? null : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** A server date-time as "yyyy-MM-dd HH:mm"; text that is no such date is returned as it is. */
    public static String formatDate(String dateTime) {
        String formatted = formatDate(dateTime, DISPLAY);
        return formatted == null ? dateTime : formatted;
    }

    /** The time left from now until end, as in "2天3小时5分钟". */
    public static String getRemainingTime(Date now, Date end) {
        return formatSpan(end.getTime() - now.getTime());
    }

    public static String getTimeDifference(Date now, Date end) {
        return getRemainingTime(now, end);
    }

    /** The time passed since past, up to now, in the same words. */
    public static String getElapsedTime(Date now, Date past) {
        return formatSpan(now.getTime() - past.getTime());
    }

    /** Days, hours and minutes, leading zero parts left out; under a minute, the seconds. */
    private static String formatSpan(long millis) {
        // For 183930 s: 2 days leave 11130 s, which gives 3 hours; 330 s past the hour gives 5
        // minutes. The result is 2天3小时5分钟, and the 30 seconds are dropped. 45 s gives 45秒, and
        // exactly one hour gives 1小时0分钟.
        long seconds = Math.abs(millis) / 1000;
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            text.append(minutes).append("分钟");
        } else {
            text.append(seconds).append("秒");
        }
        return text.toString();
    }
}
