/*
 * Static Log wrappers with the fixed tag LogUtil; a null message is logged as "null".
 */
package com.pelridor.xchat_framework.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
