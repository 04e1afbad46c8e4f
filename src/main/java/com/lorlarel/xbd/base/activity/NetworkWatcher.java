/*
 * Watches the default network between start and stop and reports only transitions. Callbacks are
 * posted to the main thread, where update compares the new state with the last known one and calls
 * the listener only on a change. connected is seeded from the active network at start, so a
 * network that is already up at start produces no call.
 */
package com.lorlarel.xbd.base.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells a screen when the network goes away or comes back, while it is started.
 */
final class NetworkWatcher {

    interface Listener {
        void change2NoConnection();

        void connectiveWifi();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private ConnectivityManager.NetworkCallback callback;
    private boolean connected = true;

    NetworkWatcher(Listener listener) {
        this.listener = listener;
    }

    void start(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A second start without a stop is ignored, because callback is still set.
        if (manager == null || callback != null) {
            return;
        }
        connected = manager.getActiveNetwork() != null;
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                handler.post(() -> update(true));
            }

            @Override
            public void onLost(Network network) {
                // Another network may still be active after one is lost, so the state is re-read
                // rather than assumed false.
                handler.post(() -> update(manager.getActiveNetwork() != null));
            }
        };
        try {
            manager.registerDefaultNetworkCallback(callback);
        } catch (RuntimeException e) {
            // Left null when registering fails, so stop skips unregistering and a later start can
            // try again.
            callback = null;
        }
    }

    void stop(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null && callback != null) {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
            }
        }
        // Cleared even when unregistering fails, so the next start registers afresh.
        callback = null;
    }

    private void update(boolean nowConnected) {
        if (nowConnected == connected) {
            return;
        }
        connected = nowConnected;
        if (nowConnected) {
            listener.connectiveWifi();
        } else {
            listener.change2NoConnection();
        }
    }
}
