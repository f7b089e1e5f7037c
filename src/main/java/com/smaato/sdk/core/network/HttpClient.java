/*
 * Turns a Request into a Call that can later be enqueued to run it.
 */
package com.smaato.sdk.core.network;

public interface HttpClient {
    Call newCall(Request request);
}
