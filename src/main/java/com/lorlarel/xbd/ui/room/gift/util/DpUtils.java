/*
 * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating. Each
 * double overload narrows its value to float and delegates to the float version.
 */
package com.lorlarel.xbd.ui.room.gift.util;

import android.content.Context;

public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        // At density 2.75, 10 dp gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int toPx(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dip2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, double dp) {
        return dpToPx(context, (float) dp);
    }
}
