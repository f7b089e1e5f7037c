/*
 * Runs enqueued calls on one shared daemon worker thread, one at a time in the order they were
 * enqueued. execute opens an HttpURLConnection, sets the method and headers, buffers the whole
 * body and disconnects. The callback then gets onFailure for an exception, or onResponse for any
 * status code.
 */
package com.smaato.sdk.core.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.smaato.sdk.core.util.TextUtils;

/**
 * An HttpClient over HttpURLConnection; calls run on a worker thread.
 */
public final class UrlConnectionHttpClient implements HttpClient {
    /**
     * A single thread, so calls never overlap and each waits behind the ones before it; as a
     * daemon it doesn't keep the JVM alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "http");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public Call newCall(final Request request) {
        return new Call() {
            @Override
            public void enqueue(final Callback callback) {
                final Call call = this;
                worker.execute(() -> {
                    Response response;
                    try {
                        response = execute(request);
                    } catch (Exception e) {
                        // Any exception from execute, such as a connect or read failure, goes to
                        // onFailure and skips onResponse; an HTTP error status is not an exception
                        // here.
                        callback.onFailure(call, e);
                        return;
                    }
                    // Called outside the try, so an exception thrown by onResponse itself is not
                    // reported as onFailure.
                    callback.onResponse(call, response);
                });
            }
        };
    }

    // Sends the request and reads the whole body, so the connection is closed on return.
    private static Response execute(Request request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
        try {
            connection.setRequestMethod(request.method());
            for (Map.Entry<String, String> header : request.headers().asMap().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            // Below 400 the normal stream is read; for 400 and up the error stream is read,
            // because getInputStream throws for those codes.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // getErrorStream may return null, for example when there is no body, and that case
            // becomes an empty body rather than a null stream.
            byte[] body = in == null ? new byte[0] : TextUtils.getByteArray(in);
            return new Response(code, new Response.Body(new ByteArrayInputStream(body)));
        } finally {
            // Runs after the body is fully buffered, and also when any step fails.
            connection.disconnect();
        }
    }
}
