package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

/**
 * An immutable pair of values, equal to any pair with equal components.
 */
public abstract class Pair<F, S> {

    public static <F, S> Pair<F, S> of(@Nullable F first, @Nullable S second) {
        return new PairImpl<>(first, second);
    }

    @Nullable
    public abstract F first();

    @Nullable
    public abstract S second();
}
