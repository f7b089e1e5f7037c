/*
 * Receives the outcome of an enqueued Call: a failure with its exception, or a response.
 */
package com.smaato.sdk.core.network;

public interface Callback {
    void onFailure(Call call, Exception exception);

    void onResponse(Call call, Response response);
}
