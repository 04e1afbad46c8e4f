/*
 * Formats epoch-millisecond times with SimpleDateFormat in the default locale and time zone. The
 * String overloads parse through StringParser, so null or non-numeric text formats as time 0.
 * formatTime(long, boolean) defers to TimeUtils for its relative form, while formatTime(long)
 * renders a duration.
 */
package com.pelridor.xchat_framework.util.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String format(String time, String pattern) {
        return format(StringParser.parseLong(time), pattern);
    }

    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDate(String time) {
        return formatDate(StringParser.parseLong(time));
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTime(String time) {
        return formatDateTime(StringParser.parseLong(time));
    }

    public static String formatBirthday(long birth) {
        return format(birth, "yyyy-MM-dd");
    }

    public static String formatTime(long time, boolean withTime) {
        return TimeUtils.formatTime(time, withTime);
    }

    /** A duration in milliseconds as mm:ss (h:mm:ss past an hour). */
    public static String formatTime(long duration) {
        // Fractions of a second are dropped: 59999 ms gives 00:59, and 3725000 ms gives 3725 s,
        // which is at least 3600, so 1:02:05.
        long s = duration / 1000;
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
