/*
 * Logs at error level under the AUTO_LAYOUT tag, only while the static debug flag is true.
 */
package ui.autolayout;

import android.util.Log;

public class AutoLayoutLog {

    public static boolean debug;

    public static void log(String content) {
        if (debug) {
            Log.e("AUTO_LAYOUT", content);
        }
    }
}
