package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Configurations kept in memory, by app id.
 */
interface ConfigCache {
    @Nullable
    Configuration getConfiguration(@NonNull String appId);
}
