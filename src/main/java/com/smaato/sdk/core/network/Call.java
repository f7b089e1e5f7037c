package com.smaato.sdk.core.network;

/**
 * One prepared request.
 */
public interface Call {
    // Runs the request in the background, then calls exactly one of the callback's methods.
    void enqueue(Callback callback);
}
