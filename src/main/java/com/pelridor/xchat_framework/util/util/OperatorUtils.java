/*
 * Returns the network operator name from TelephonyManager, falling back to "unknown" when the
 * service is missing or the name is null or empty.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtils {

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null || name.isEmpty() ? "unknown" : name;
    }
}
