/*
 * Tracks network loss between startWatch and stopWatch by registering a connectivity-change
 * receiver on the application context. Each broadcast re-reads the active network. A lost network
 * sets a flag and calls onNetUnConnected; a present one clears the flag and calls onReNetConnected
 * with whether it had been lost. The static helpers query the connectivity service directly and
 * need no watcher.
 */
package cyvovan.com.vodplayerview.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcast between start and stop and tells its listener when the
 * network goes and comes back.
 */
public class NetWatchdog {
    private final Context context;
    private NetConnectedListener listener;
    /**
     * Set when a broadcast finds no network; read and cleared by the next connected broadcast.
     */
    private boolean disconnected;
    /**
     * Keeps registration paired: a repeated start or stop does nothing, and unregisterReceiver
     * never sees an unregistered receiver, which it rejects.
     */
    private boolean watching;

    public interface NetConnectedListener {
        /** isReconnect: the network had been seen lost before. */
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // Broadcasts before a listener is set are ignored and leave disconnected unchanged.
            if (listener == null) {
                return;
            }
            if (isConnected(context)) {
                // Example: a drop and a return give onNetUnConnected, then onReNetConnected(true);
                // a connected broadcast with no earlier loss gives false.
                boolean reconnect = disconnected;
                disconnected = false;
                listener.onReNetConnected(reconnect);
            } else {
                disconnected = true;
                listener.onNetUnConnected();
            }
        }
    };

    public NetWatchdog(Context context) {
        // The receiver is registered and unregistered on this same context.
        this.context = context.getApplicationContext();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            watching = true;
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stopWatch() {
        if (watching) {
            watching = false;
            context.unregisterReceiver(receiver);
        }
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Connected through the mobile network (not Wi-Fi). */
    public static boolean is4GConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only TYPE_MOBILE counts, so Wi-Fi and other types give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
