/*
 * A checked exception that carries an Error category next to its message, with an optional cause.
 * getError gives the category without parsing the message text.
 */
package com.smaato.sdk.core.ub.config;

import androidx.annotation.NonNull;

/**
 * Why a Configuration could not be had.
 */
final class ConfigException extends Exception {
    @NonNull
    private final Error error;

    ConfigException(@NonNull Error error, @NonNull String message) {
        super(message);
        this.error = error;
    }

    ConfigException(@NonNull Error error, @NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
        this.error = error;
    }

    @NonNull
    Error getError() {
        return error;
    }
}
