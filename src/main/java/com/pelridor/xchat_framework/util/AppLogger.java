/*
 * Static wrappers over android.util.Log that use the tag AppLogger unless a tag is given;
 * String.valueOf turns a null message into the text "null".
 */
package com.pelridor.xchat_framework.util;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * If String.format throws, the raw format is logged instead.
     */
    public static void infoFormat(String format, Object... args) {
        String msg;
        try {
            // For example, ("paid %d", 5) logs "paid 5", while ("paid %d", "x") throws and logs
            // "paid %d".
            msg = String.format(format, args);
        } catch (RuntimeException e) {
            msg = format;
        }
        Log.i(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
