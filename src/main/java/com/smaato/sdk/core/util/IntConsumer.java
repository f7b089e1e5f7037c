package com.smaato.sdk.core.util;

/**
 * Receives an int value.
 */
public interface IntConsumer {
    void accept(int value);
}
