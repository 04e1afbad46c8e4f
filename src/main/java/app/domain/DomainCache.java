/*
 * Holds shared static timing values and checks whether a millisecond timestamp is within
 * ttlSeconds, which is 259200 seconds.
 */
package app.domain;

public class DomainCache {
    // 上一次域名更新的时间 设置域名过期为72个小时
    public static long lastUpdateTime = 0;
    public static long ttlSeconds = 72 * 60 * 60;
    public static String domainListKey = "key_dynamic_domain_name_address_list";

    public static double weight = 5.5f;
    public static long lastCheckTime = 0;

    // 判断距离上次更新是否仍在有效期内
    public static boolean isWithinTtl(long lastUpdateTimeArg) {

        // Elapsed milliseconds are cut down to whole seconds; with the default lastUpdateTime of 0
        // the gap is the whole epoch time, far over the limit, so false.
        if (((System.currentTimeMillis() - lastUpdateTimeArg) / 1000) <= ttlSeconds)
            return true;
        else
            return false;
    }

}
