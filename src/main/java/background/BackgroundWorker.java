/*
 * Runs posted Runnables on its own named HandlerThread, which the constructor starts; each worker
 * owns one thread and one Looper, and every post goes through the handler bound to that Looper.
 */
package background;

import android.os.HandlerThread;
import android.os.Looper;

import com.pelridor.xchat_framework.util.util.LooperHandler;

public final class BackgroundWorker {
    private final HandlerThread thread;
    private final Looper looper;
    private final LooperHandler handler;

    public BackgroundWorker(String name) {
        thread = new HandlerThread(name);
        thread.start();

        // getLooper waits until the started thread has prepared its Looper, so start must come
        // first.
        looper = thread.getLooper();
        handler = new LooperHandler(looper);
    }

    public void post(Runnable runnable) {
        // Removing first means a still-pending copy of the same Runnable is replaced, not queued
        // twice.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

}
