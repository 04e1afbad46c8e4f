/*
 * Forwards dp/px conversions to DensityUtil, so both round the same way.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        return DensityUtil.px2dip(context, pxValue);
    }
}
