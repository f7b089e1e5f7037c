package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.fi.Consumer;

public final class Objects {

    public static <T> T requireNonNull(@Nullable T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    // Runs the action only when the value is not null.
    public static <T> void onNotNull(@Nullable T value, Consumer<T> action) {
        if (value != null) {
            action.accept(value);
        }
    }
}
