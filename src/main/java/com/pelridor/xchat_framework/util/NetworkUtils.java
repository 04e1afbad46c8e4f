/*
 * Forwards the availability check to the class of the same name in the util.util package.
 */
package com.pelridor.xchat_framework.util;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return com.pelridor.xchat_framework.util.util.NetworkUtils.isNetworkAvailable(context);
    }
}
