package com.smaato.sdk.core.util;

/**
 * Receives a long value.
 */
public interface LongConsumer {
    void accept(long value);
}
