/*
 * Pairs each level with its android.util.Log priority, and LEVEL_NONE takes Integer.MAX_VALUE so
 * it ranks above every real priority.
 */
package com.juxiao.library_utils.log;

import android.util.Log;

public enum LogLevel {
    LEVEL_VERBOSE(Log.VERBOSE),
    LEVEL_DEBUG(Log.DEBUG),
    LEVEL_INFO(Log.INFO),
    LEVEL_WARNING(Log.WARN),
    LEVEL_ERROR(Log.ERROR),
    LEVEL_NONE(Integer.MAX_VALUE);

    public final int levelInt;

    LogLevel(int levelInt) {
        this.levelInt = levelInt;
    }
}
