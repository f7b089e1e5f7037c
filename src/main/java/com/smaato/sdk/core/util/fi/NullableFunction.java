package com.smaato.sdk.core.util.fi;

import androidx.annotation.Nullable;

/**
 * Maps a value to a result that may be null.
 */
public interface NullableFunction<T, R> {
    @Nullable
    R apply(T value);
}
