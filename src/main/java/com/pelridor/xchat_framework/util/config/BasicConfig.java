/*
 * Holds the application context and a debug flag in one shared instance, both filled by
 * setAppContext, and offers static lookups of the installed package's version name and code.
 * setAppContext also copies the context into the public static field. It derives the debug flag
 * from the application's manifest flags, so a later setDebuggable call overrides that flag, and an
 * earlier one is overwritten by the next setAppContext with a non-null context.
 */
package com.pelridor.xchat_framework.util.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * App-wide settings set up by the application at start: the application context and whether
 * this is a debug build.
 */
public class BasicConfig {

    public static final BasicConfig INSTANCE = new BasicConfig();

    /** The application context, for Kotlin callers that read BasicConfig.appContext. */
    public static Context appContext;

    private Context context;
    private boolean debuggable;

    public Context getAppContext() {
        return context;
    }

    public void setAppContext(Context context) {
        // The application context is kept in place of the given one, so an Activity passed here is
        // not retained; the given context is used only when it has no application context.
        this.context = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        appContext = this.context;
        if (this.context != null) {
            ApplicationInfo info = this.context.getApplicationInfo();
            debuggable = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public void setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static String getLocalVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getLocalVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
