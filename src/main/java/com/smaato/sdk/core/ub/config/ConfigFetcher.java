/*
 * Downloads a named configuration file over HTTP and hands its text, or the final error, to one
 * stored callback, retrying failed attempts up to a limit. load resets the retry counter and
 * stores the name and callback, then executeRequest enqueues a GET whose outcome passes through
 * handleResponse or handleException into deliverResult. deliverResult either reports the error or
 * starts another attempt: HTTP status failures retry at once, while other failures wait for
 * connectivity through the network monitor callback. The pending call, the retry counter, the
 * stored name and the callback are shared by every attempt of one load.
 */
package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.smaato.sdk.core.network.Call;
import com.smaato.sdk.core.network.Callback;
import com.smaato.sdk.core.network.Headers;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.NetworkStateMonitor;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.Response;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entity responsible for fetching the config for a given config name
 */
final class ConfigFetcher {

    /**
     * Length of one day in milliseconds, used to round the request time down to the start of its
     * UTC day.
     */
    private static final long DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Set from enqueue until success or the final error; while it is set, load ignores new
     * requests. It is volatile because worker-thread callbacks clear it.
     */
    @Nullable
    private volatile Call pendingCall;
    @Nullable
    private ConfigFetchCallback callback;
    @Nullable
    private String configName;
    @NonNull
    private final AtomicInteger retryCount = new AtomicInteger();
    @Nullable
    private final String baseUrl;
    @Nullable
    private final Integer maxRetryCount;

    @NonNull
    private final HttpClient httpClient;
    @NonNull
    private final NetworkStateMonitor networkMonitor;
    @NonNull
    private CurrentTimeProvider timeProvider;

    /**
     * Registered only when a connection-type failure happens while offline; it unregisters itself
     * before retrying, so one reconnect triggers exactly one new attempt.
     */
    @NonNull
    private final NetworkStateMonitor.Callback networkCallback = new NetworkStateMonitor.Callback() {
        @Override
        public void onNetworkStateChanged(boolean isOnline) {
            if (isOnline) {
                networkMonitor.removeCallback(this);
                executeRequest();
            }
        }
    };

    ConfigFetcher(@NonNull HttpClient httpClient,
                  @NonNull NetworkStateMonitor networkMonitor,
                  @NonNull CurrentTimeProvider timeProvider,
                  @Nullable String baseUrl,
                  @Nullable Integer maxRetryCount) {
        this.httpClient = Objects.requireNonNull(httpClient);
        this.networkMonitor = Objects.requireNonNull(networkMonitor);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.baseUrl = baseUrl;
        this.maxRetryCount = maxRetryCount;
    }

    interface ConfigFetchCallback {
        /**
         * Called when successfully loaded config for given name.
         */
        @WorkerThread
        void onSuccess(@NonNull String configJsonString);

        /**
         * Called after all attempts to load config for given name failed.
         * The reason might be given as either {@link ConfigFetchException} instance
         * (for unexpected failure which is not connected with HTTP protocol processing (ie network problems))
         * or {@link HttpErrorException} instance (for failures connected with HTTP protocol processing)
         */
        @WorkerThread
        void onResult(@NonNull Either<HttpErrorException, ConfigFetchException> result);
    }

    static final class HttpErrorException extends Exception {
        @NonNull
        private final Response response;

        @NonNull
        Response getResponse() {
            return response;
        }

        private HttpErrorException(@NonNull String detailMessage,
                                   @NonNull Response response) {
            super(detailMessage);
            this.response = response;
        }
    }

    static final class ConfigFetchException extends Exception {
        private ConfigFetchException(@NonNull String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * A call made while an earlier load is still pending returns at once, so its name and callback
     * are neither used nor notified.
     */
    synchronized void load(@NonNull String configName,
                           @NonNull ConfigFetchCallback callback) {
        if (pendingCall != null) {
            return;
        }
        // Each new load starts from zero retries, so the limit applies per load, not across the
        // fetcher's lifetime.
        retryCount.set(0);
        this.callback = callback;
        this.configName = configName;
        executeRequest();
    }

    private synchronized void executeRequest() {
        // The "tv" header is the current UTC time floored to midnight, in seconds: for 90,000,000
        // ms, integer division by 86,400,000 gives 1, multiplying back gives 86,400,000, and
        // dividing by 1000 gives 86400, so every request within one UTC day sends the same value.
        final Headers headers = Headers.builder()
                .put(
                        "tv",
                        String.valueOf(
                                (timeProvider.currentMillisUtc() / DAY_MILLIS * DAY_MILLIS) / 1000
                        )
                )
                .build();
        // The URL is the base URL, a slash, the config name and the ".cfg1" suffix.
        final Request request = Request.get(String.format("%s/%s.cfg1", baseUrl, configName))
                .buildUpon()
                .headers(headers)
                .build();
        pendingCall = httpClient.newCall(request);
        pendingCall.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull Exception exception) {
                handleException(exception);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // An exception while handling a response, such as an IOException when reading the
                // body, takes the same path as a network failure, so it is retried only once the
                // network is reported online.
                try {
                    handleResponse(response);
                } catch (Exception e) {
                    handleException(e);
                }
            }
        });
    }

    private int retryLimit() {
        // Without a configured value five retries are allowed, so one load sends up to six
        // requests: the counter goes from 0 to 5 on the first five failures and the sixth failure
        // is reported.
        return maxRetryCount == null ? 5 : maxRetryCount;
    }

    private void retry() {
        executeRequest();
    }

    @WorkerThread
    private void handleResponse(@NonNull Response response) throws IOException {
        int responseCode = response.responseCode();
        // Only status 200 counts as success; any other code, including other 2xx codes, becomes an
        // HttpErrorException and goes through the retry logic.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            pendingCall = null;
            // The bytes are turned into text with the platform default charset in notifySuccess.
            final byte[] data = TextUtils.getByteArray(response.body().source());
            Objects.onNotNull(callback, callback -> notifySuccess(data, callback));
        } else {
            deliverResult(Either.left(
                    new HttpErrorException(
                            "Request failed with responseCode = " + responseCode, response
                    )
            ));
        }
    }

    @WorkerThread
    private void handleException(@NonNull Exception e) {
        final ConfigFetchException configFetchException =
                new ConfigFetchException(e.getMessage() != null ? e.getMessage() : "");
        deliverResult(Either.right(configFetchException));
    }

    private void deliverResult(@NonNull Either<HttpErrorException, ConfigFetchException> result) {
        // Both error kinds share one counter, so a mix of HTTP and connection failures still stops
        // at the same limit.
        if (retryCount.get() >= retryLimit()) {
            pendingCall = null;
            Objects.onNotNull(callback, callback -> notifyError(result, callback));
        } else {
            retryCount.incrementAndGet();
            // The right side holds a ConfigFetchException, meaning no usable HTTP response, so the
            // next attempt waits until the monitor reports online; HTTP errors retry immediately.
            if (result.right() != null) {
                loadWhenOnline();
            } else {
                retry();
            }
        }
    }

    private void loadWhenOnline() {
        if (networkMonitor.isOnline()) {
            executeRequest();
        } else {
            networkMonitor.addCallback(networkCallback);
        }
    }

    private static void notifySuccess(byte[] data, ConfigFetchCallback callback) {
        callback.onSuccess(new String(data));
    }

    private static void notifyError(Either<HttpErrorException, ConfigFetchException> result, ConfigFetchCallback callback) {
        callback.onResult(result);
    }
}
