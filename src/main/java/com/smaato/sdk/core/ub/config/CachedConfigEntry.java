package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.CurrentTimeProvider;

/**
 * A locally stored configuration entry, saved at its timestamp; it expires as a Configuration does.
 */
final class CachedConfigEntry {
    @NonNull
    private final CurrentTimeProvider timeProvider;
    private final long timestamp;

    CachedConfigEntry(@NonNull CurrentTimeProvider timeProvider, long timestamp) {
        this.timeProvider = timeProvider;
        this.timestamp = timestamp;
    }

    boolean isExpired() {
        return Configuration.isExpired(timeProvider, timestamp);
    }

    long getTimestamp() {
        return timestamp;
    }
}
