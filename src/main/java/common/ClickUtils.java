/*
 * Rejects taps that come within 500 ms of the last accepted tap. The timestamp is static, so every
 * caller shares one window.
 */
package common;

import android.os.SystemClock;

public class ClickUtils {
    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap does not move lastClickTime. For example, with taps at 1000, 1300 and
        // 1600 ms, the first and third are accepted and the second is rejected.
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
