package com.pelridor.xchat_framework.util.util;

public class FastClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClick;

    /** True when called again within half a second of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClick < MIN_INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }
}
