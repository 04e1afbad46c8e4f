/*
 * Keeps one toast at a time: each show cancels the previous toast before making a new one, so
 * quick messages replace each other instead of queuing. Calls from any thread are routed to the
 * main looper. A null context falls back to BasicConfig's application context. Every public method
 * ends in the private show with a short or long duration.
 */
package com.pelridor.xchat_framework.util.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.pelridor.xchat_framework.util.config.BasicConfig;

/**
 * Short toasts, shown on the main thread; empty text shows nothing.
 */
public class ToastUtil {

    /**
     * Read and written only inside the runnable, which always runs on the main thread, so every
     * access to it stays on that thread.
     */
    private static Toast toast;

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        Context ctx = context != null ? context : BasicConfig.INSTANCE.getAppContext();
        show(ctx, ctx.getString(resId));
    }

    public static void show(CharSequence text) {
        show(null, text);
    }

    public static void showToast(CharSequence text) {
        show(null, text);
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(CharSequence text) {
        show(null, text);
    }

    public static void showMessage(CharSequence text) {
        show(null, text);
    }

    public static void showText(CharSequence text) {
        show(null, text);
    }

    public static void showLong(CharSequence text) {
        show(null, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        final Context ctx = (context != null ? context : BasicConfig.INSTANCE.getAppContext());
        if (ctx == null) {
            return;
        }
        Runnable r = () -> {
            if (toast != null) {
                toast.cancel();
            }
            // The application context is used so the toast does not hold on to an Activity passed
            // in.
            toast = Toast.makeText(ctx.getApplicationContext(), text, duration);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
