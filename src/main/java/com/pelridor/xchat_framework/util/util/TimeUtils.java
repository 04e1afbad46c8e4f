package com.pelridor.xchat_framework.util.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Time of a post: "just now", minutes, hours, days ago, else the date (with time when
     * withTime).
     */
    public static String formatTime(long time, boolean withTime) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000L) {
            return "剛剛";
        } else if (diff < 3_600_000L) {
            return diff / 60_000L + "分鐘前";
        } else if (diff < 86_400_000L) {
            return diff / 3_600_000L + "小時前";
        } else if (diff < 7 * 86_400_000L) {
            return diff / 86_400_000L + "天前";
        }
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
