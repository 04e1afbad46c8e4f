/*
 * Stores the last accepted click time in a tag on each view, so the throttle applies per view and
 * needs no static state.
 */
package com.pelridor.xchat_framework.util;

import android.view.View;

/**
 * Drops a second click on the same view within 800 ms.
 */
public class ClickUtil {

    private static final long INTERVAL = 800;
    private static final int TAG_KEY = 0x7f3e0001;

    public static boolean isFastClick(View v) {
        if (v == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Object last = v.getTag(TAG_KEY);
        // A rejected click does not update the stored time: clicks at 0, 500 and 900 ms give fast,
        // then not fast, since 900 - 0 >= 800.
        if (last instanceof Long && now - (Long) last < INTERVAL) {
            return true;
        }
        v.setTag(TAG_KEY, now);
        return false;
    }
}
