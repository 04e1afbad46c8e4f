/*
 * Totals bytes under the instance lock, taking the uptime of the first non-zero call as startTime.
 */
package download;

import android.os.SystemClock;

public class SpeedRecord {

    public long sessionBytes;
    public long startTime;

    public long totalBytes;

    public synchronized void addBytes(long bytes) {
        if (startTime == 0) {
            startTime = SystemClock.uptimeMillis();
        }

        sessionBytes += bytes;
        totalBytes += bytes;
    }
}
