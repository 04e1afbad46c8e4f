/*
 * Wraps one boolean flag in the framework's preference helper, always through the app context, and
 * passes false as the default for a flag that was never written.
 */
package com.pelridor.xchat_core;

import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;

/**
 * Named app preferences.
 */
public class PreferencesUtils {

    private static final String FIRST_QQ = "first_qq";

    public static void setFristQQ(boolean first) {
        PreferenceUtils.put(BasicConfig.INSTANCE.getAppContext(), FIRST_QQ, first);
    }

    public static boolean getFristQQ() {
        return (Boolean) PreferenceUtils.get(BasicConfig.INSTANCE.getAppContext(), FIRST_QQ, false);
    }
}
