package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * A configuration and the time it was cached at; it expires one day after that.
 */
final class Configuration {
    static final long LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(1);

    @NonNull
    private final CurrentTimeProvider timeProvider;
    private final long cachedAtTimestamp;

    private Configuration(@NonNull CurrentTimeProvider timeProvider, long cachedAtTimestamp) {
        this.timeProvider = timeProvider;
        this.cachedAtTimestamp = cachedAtTimestamp;
    }

    static Configuration create(long timestamp) {
        return new Configuration(System::currentTimeMillis, timestamp);
    }

    static Configuration create(@NonNull CurrentTimeProvider timeProvider, @NonNull JSONObject json) {
        return new Configuration(timeProvider, timeProvider.currentMillisUtc());
    }

    boolean isExpired() {
        return isExpired(timeProvider, cachedAtTimestamp);
    }

    // The one expiry rule: a lifetime after the timestamp, by the given clock.
    static boolean isExpired(@NonNull CurrentTimeProvider timeProvider, long timestamp) {
        return timeProvider.currentMillisUtc() - timestamp >= LIFETIME_MILLIS;
    }

    long getCachedAtTimestamp() {
        return cachedAtTimestamp;
    }
}
