/*
 * Stand-in for AppsFlyer's licence verification module (com.appsflyer.lvl, not served), which the
 * served af-android-sdk calls. There is no Play licensing service here, so every check reports a
 * failure to its listener: no licence is ever granted.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("Play licensing service not available"));
    }
}
