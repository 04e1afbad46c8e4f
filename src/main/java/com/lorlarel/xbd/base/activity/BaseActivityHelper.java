/*
 * Static helpers shared by the base screens: toasts, navigation to screens by class name, and a
 * transparent status bar. Navigation targets are resolved by name at run time. enterRoom and
 * startActivity catch and log failures, while openWebPage lets an exception from startActivity
 * reach its caller.
 */
package com.lorlarel.xbd.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.logging.AppLog;

/**
 * Toast and status bar handling shared by the base activities and fragments.
 */
public final class BaseActivityHelper {

    private BaseActivityHelper() {
    }

    public static void toast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used so the toast holds no reference to the screen that
        // showed it.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a web page in the app's web screen.
     */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lorlarel.xbd.ui.web.CommonWebViewActivity");
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Enters the room of roomUid through the app's room navigator.
     */
    public static void enterRoom(Context context, long roomUid) {
        try {
            // Looked up by reflection and invoked as a static method with the room uid and a
            // trailing 0; any lookup or invocation failure is logged and swallowed.
            Class.forName("app.common.RoomNavigator")
                    .getMethod("enterRoom", Context.class, long.class, int.class)
                    .invoke(null, context, roomUid, 0);
        } catch (Exception e) {
            AppLog.error("enterRoom", e.toString());
        }
    }

    /**
     * Starts an activity of the app by its class name.
     */
    public static void startActivity(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AppLog.error("startActivity", className + ": " + e);
        }
    }

    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and drawing system bar backgrounds lets the status bar
        // colour take effect. The layout flags put content under the transparent bar, and the
        // light flag draws its icons dark.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
