/*
 * Formats a byte count with 1024-based units and one decimal, e.g. 500 gives "500B" and 1536 gives
 * "1.5K".
 */
package com.pelridor.xchat_framework.util.util;

import java.util.Locale;

public class SizeFormatter {

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", bytes / 1024f);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fM", bytes / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fG", bytes / 1024f / 1024f / 1024f);
    }
}
