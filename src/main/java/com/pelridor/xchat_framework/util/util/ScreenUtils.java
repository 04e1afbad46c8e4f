/*
 * Forwards screen size queries in pixels to DensityUtil. The no-argument forms use the context
 * stored in BasicConfig, so setAppContext must have run first.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;

import com.pelridor.xchat_framework.util.config.BasicConfig;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtil.getScreenHeight(context);
    }

    public static int getScreenWidth() {
        return getScreenWidth(BasicConfig.INSTANCE.getAppContext());
    }

    public static int getScreenHeight() {
        return getScreenHeight(BasicConfig.INSTANCE.getAppContext());
    }
}
