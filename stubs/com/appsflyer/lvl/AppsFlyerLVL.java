/*
 * Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl, not served), which the
 * AppsFlyer SDK links to when it reports purchases. There is no Play licensing service here, so every
 * check reports a failure to its listener.
 */
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
