/*
 * Parses decimal integers after trimming whitespace. Null, blank, non-numeric or out-of-range text
 * returns a default, which is 0 unless one is given, instead of throwing.
 */
package com.pelridor.xchat_framework.util.util;

/**
 * Number parsing that gives 0 for null or invalid text.
 */
public class StringParser {

    public static long parseLong(String s) {
        return parseLong(s, 0L);
    }

    public static long parseLong(String s, long def) {
        if (s == null) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long toLong(String s) {
        return parseLong(s);
    }

    public static long parse(String s) {
        return parseLong(s);
    }

    public static int parseInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // Values past the int range fail here and give 0, e.g. "3000000000" gives 0 while
            // parseLong accepts it.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int toInt(String s) {
        return parseInt(s);
    }
}
