package com.smaato.sdk.core.network;

/**
 * Tells whether the device is online and reports changes to its callbacks.
 */
public interface NetworkStateMonitor {
    boolean isOnline();

    void addCallback(Callback callback);

    // May be called from inside a callback while changes are being dispatched.
    void removeCallback(Callback callback);

    interface Callback {
        void onNetworkStateChanged(boolean isOnline);
    }
}
