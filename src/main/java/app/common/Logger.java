/*
 * Writes debug text to the Android log at error level while the shared static flag is on.
 */
package app.common;

import android.util.Log;

public class Logger {

    public static boolean enabled = true;

    public static void debug(Object msg) {
        if (enabled) {
            // A null msg throws here, because toString is called on it directly.
            Log.e("TAG", "打印：------      " + msg.toString());
        }
    }
}
