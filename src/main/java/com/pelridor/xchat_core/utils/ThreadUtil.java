/*
 * Starts one HandlerThread lazily on first use and queues runnables on its Looper, so posted work
 * runs one job at a time in post order; cancelThread drops a runnable that is still waiting in
 * that queue.
 */
package com.pelridor.xchat_core.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs work on one shared background thread.
 */
public class ThreadUtil {

    private static Handler handler;

    /**
     * Synchronized so two first callers cannot start two threads.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ThreadUtil");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void runInThread(Runnable runnable) {
        handler().post(runnable);
    }

    public static void cancelThread(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
