/*
 * Formats a seconds count as a clock string, and a past timestamp as a Chinese relative-time label
 * that falls back to a full date-time string for older moments.
 */
package app.common;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * @param ms 时长（秒）
     * @return 时长字符串
     */
    public static String formatDuration(Long ms) {
        // A null argument throws on unboxing. Shown as total minutes and seconds.
        return String.format(Locale.US, "%02d:%02d", ms / 60, ms % 60);
    }

    /**
     * 获取时间
     */
    public static String formatRelativeTime(long date) {
        DateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime =new Date(System.currentTimeMillis());
        // Elapsed whole seconds since date, which is in milliseconds; a future date gives a
        // negative value and lands in the first branch.
        int bestTime=(int) ((currentTime.getTime()-date)/1000);
        if (bestTime < 60) {//60秒，1分钟
            return "刚刚";
        } else if (bestTime < 60 * 60) {// 3600秒 ，1小时
            return bestTime / 60 + "分钟前";
        } else if (bestTime < 60 * 60 * 24) {// 24 小时
            return bestTime / (60 * 60) + "小时前";
        } else if (bestTime < 60 * 60 * 24 * 7) {// 7天
            return bestTime / (60 * 60 * 24) + "天前";
        } else if (bestTime < 60 * 60 * 24 * 30) {// 30 天
            // Ages of seven to 29 days are shown in weeks: 10 days gives 1 and 29 days gives 4.
            return bestTime / (60 * 60 * 24 * 7) + "周前";
        } else if (bestTime < 60 * 60 * 24 * 31) {// 31天，1月
            // Only ages from 30 days up to just under 31 reach this branch, always yielding 1.
            return bestTime / (60 * 60 * 24 * 30) + "月前";
        } else if (bestTime < 60 * 60 * 24 * 30 * 12) {// 12月，1年
            return  format.format(new Date(date));
        } else if (bestTime >= 60 * 60 * 24 * 30 * 12) {// 继续往上时间计算
            return format.format(new Date(date));
        }
        return "";
    }

}
