/*
 * A single shared instance writes debug, info and warning messages to Logcat under one fixed tag,
 * with no level check of its own.
 */
package n2;

import android.util.Log;

/**
 * Logger of the crash reporting components, writing under the "FirebaseCrashlytics" tag.
 */
public final class CrashlyticsLogger {

    private static final String TAG = "FirebaseCrashlytics";
    private static final CrashlyticsLogger DEFAULT = new CrashlyticsLogger();

    private CrashlyticsLogger() {
    }

    public static CrashlyticsLogger getLogger() {
        return DEFAULT;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void info(String msg) {
        Log.i(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }
}
