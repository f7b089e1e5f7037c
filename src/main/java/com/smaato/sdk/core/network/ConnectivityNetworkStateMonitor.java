/*
 * Reports whether the device is online by asking ConnectivityManager directly. It also forwards
 * default-network gains and losses to the registered callbacks. The system network callback is
 * registered once, in the constructor, and each event becomes a dispatch to every callback in the
 * list.
 */
package com.smaato.sdk.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A NetworkStateMonitor over Android's ConnectivityManager and its default network.
 */
public final class ConnectivityNetworkStateMonitor implements NetworkStateMonitor {
    private final ConnectivityManager connectivityManager;
    /**
     * Copy-on-write, so dispatch iterates a snapshot: a callback may add or remove callbacks while
     * being called without a ConcurrentModificationException, and the change applies from the next
     * dispatch.
     */
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();

    public ConnectivityNetworkStateMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only two events are forwarded: the default network becoming available dispatches true,
        // and losing it dispatches false.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                dispatch(true);
            }

            @Override
            public void onLost(Network network) {
                dispatch(false);
            }
        });
    }

    @Override
    public boolean isOnline() {
        // Answers from the active network at call time, not from the last dispatched event; no
        // active network counts as offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void dispatch(boolean isOnline) {
        for (Callback callback : callbacks) {
            callback.onNetworkStateChanged(isOnline);
        }
    }
}
