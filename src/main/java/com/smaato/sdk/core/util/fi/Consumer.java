package com.smaato.sdk.core.util.fi;

/**
 * Receives a value.
 */
public interface Consumer<T> {
    void accept(T value);
}
