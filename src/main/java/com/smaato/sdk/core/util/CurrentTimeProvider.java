package com.smaato.sdk.core.util;

/**
 * The current time in milliseconds, UTC.
 */
public interface CurrentTimeProvider {
    long currentMillisUtc();
}
