/*
 * Resolves a Configuration for an app id from an in-memory cache, a locally stored entry, or the
 * remote config server, in that order, and reports either the Configuration or a ConfigException
 * to the caller's callback. getConfiguration chooses the source from expiry state and timestamps
 * and reaches the network only through the ConfigFetcher. ConfigLoadCallback turns the fetcher's
 * raw JSON text, HTTP failure or connection failure into a parsed Configuration or a
 * ConfigException with an Error code. Cache and local hits call back synchronously on the calling
 * thread, while fetched results arrive from the fetcher's worker callbacks.
 */
package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.NullableFunction;

import org.json.JSONException;
import org.json.JSONObject;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;

/**
 * Repository for Configuration instances. It tries to get Configuration instance from cache. If it is expired or
 * not cached it looks up a locally available entry, and if needed it fetches the Configuration from the remote server.
 */
final class ConfigRepository {

    @NonNull
    private final ConfigFetcher fetcher;
    @NonNull
    private final CurrentTimeProvider timeProvider;
    @NonNull
    private final ConfigCache cache;
    /**
     * Returns the locally stored entry for an app id, or null when none exists.
     */
    @NonNull
    private final NullableFunction<String, CachedConfigEntry> lookup;

    ConfigRepository(@NonNull ConfigFetcher fetcher,
                     @NonNull CurrentTimeProvider timeProvider,
                     @NonNull ConfigCache cache,
                     @NonNull NullableFunction<String, CachedConfigEntry> lookup) {

        this.fetcher = Objects.requireNonNull(fetcher);
        this.timeProvider = Objects.requireNonNull(timeProvider);
        this.cache = Objects.requireNonNull(cache);
        this.lookup = Objects.requireNonNull(lookup);
    }

    interface ConfigResultCallback {

        /**
         * Will be invoked on a background thread. Either will have a Configuration instance or an error
         */
        @WorkerThread
        void onResult(@NonNull Either<Configuration, ConfigException> result);
    }

    /**
     * Delivers a Configuration or an error for the given id to the callback.
     */
    void getConfiguration(@NonNull final String appId, @NonNull final ConfigResultCallback configResultCallback) {
        Objects.requireNonNull(appId);
        Objects.requireNonNull(configResultCallback);

        // An unexpired in-memory Configuration wins over every other source and completes
        // synchronously.
        final Configuration configurationFromCache = cache.getConfiguration(appId);
        if (configurationFromCache != null && !configurationFromCache.isExpired()) {
            configResultCallback.onResult(Either.left(configurationFromCache));
            return; // completed
        }

        final CachedConfigEntry cached = lookup.apply(appId);
        if (cached == null) {
            // nothing available locally, so fetch the configuration from the remote server
            fetchRemote(appId, configResultCallback);
            return;
        }
        // An unexpired local entry is turned into a Configuration from its timestamp alone and
        // delivered without a network call.
        if (!cached.isExpired()) {
            configResultCallback.onResult(Either.left(Configuration.create(cached.getTimestamp())));
            return; // completed
        }
        // Reached only when the local entry is expired and the in-memory one is missing or
        // expired. If the local timestamp is at least the in-memory cachedAt, a remote fetch
        // follows; otherwise the expired in-memory Configuration is returned as is. Example: local
        // 200 with cachedAt 100 fetches remotely, while local 100 with cachedAt 200 returns the
        // in-memory Configuration.
        boolean isResourceMoreFresh = configurationFromCache == null
                || cached.getTimestamp() >= configurationFromCache.getCachedAtTimestamp();
        if (isResourceMoreFresh) {
            fetchRemote(appId, configResultCallback);
        } else {
            configResultCallback.onResult(Either.left(configurationFromCache));
        }
    }

    private void fetchRemote(@NonNull String appId, @NonNull ConfigResultCallback configResultCallback) {
        // ConfigFetcher ignores a load made while another is pending, so in that case this
        // callback is never invoked.
        fetcher.load(appId, new ConfigLoadCallback(configResultCallback, timeProvider));
    }

    private final class ConfigLoadCallback implements ConfigFetcher.ConfigFetchCallback {

        @NonNull
        private final ConfigResultCallback configResultCallback;
        @NonNull
        private final CurrentTimeProvider timeProvider;

        @Override
        public void onSuccess(@NonNull String configJsonString) {
            try {
                // A body that is not a valid JSON object raises JSONException, which is reported
                // as CONFIG_CANNOT_PARSE with the parse error as its cause.
                final Configuration configuration = Configuration.create(
                        timeProvider,
                        new JSONObject(configJsonString)
                );
                configResultCallback.onResult(Either.left(configuration));
            } catch (JSONException e) {
                final ConfigException configException = new ConfigException(
                        Error.CONFIG_CANNOT_PARSE,
                        "Error while loading Configuration. Unable to parse Configuration response",
                        e
                );
                configResultCallback.onResult(Either.right(configException));
            }
        }

        @Override
        public void onResult(@NonNull Either<ConfigFetcher.HttpErrorException, ConfigFetcher.ConfigFetchException> result) {
            final ConfigFetcher.HttpErrorException httpErrorException = result.left();
            if (httpErrorException != null) {
                // The status code is mapped by errorForStatus, and the exception message, which
                // carries that code, becomes the ConfigException message.
                final Error error = errorForStatus(httpErrorException.getResponse().responseCode());
                final ConfigException configException = new ConfigException(
                        error,
                        httpErrorException.getMessage() != null ? httpErrorException.getMessage() : ""
                );
                configResultCallback.onResult(Either.right(configException));
            } else {
                final ConfigException configException = new ConfigException(
                        Error.CONFIG_SERVER_UNAVAILABLE,
                        "Failed to fetch a Configuration: problems with connection to the server"
                );
                configResultCallback.onResult(Either.right(configException));
            }
        }

        @NonNull
        private Error errorForStatus(int status) {
            // 500 and above map to CONFIG_SERVER_UNAVAILABLE, 400 to 499 to
            // CONFIG_BAD_SERVER_SETTINGS, and anything lower, such as 204, which the fetcher still
            // treats as a failure, also to CONFIG_SERVER_UNAVAILABLE.
            if (status >= HTTP_INTERNAL_ERROR) {
                return Error.CONFIG_SERVER_UNAVAILABLE;
            } else if (status >= HTTP_BAD_REQUEST) {
                return Error.CONFIG_BAD_SERVER_SETTINGS;
            } else {
                return Error.CONFIG_SERVER_UNAVAILABLE;
            }
        }

        private ConfigLoadCallback(@NonNull ConfigResultCallback configResultCallback, @NonNull CurrentTimeProvider timeProvider) {
            this.timeProvider = Objects.requireNonNull(timeProvider);
            this.configResultCallback = Objects.requireNonNull(configResultCallback);
        }
    }
}
