package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

/**
 * Holds exactly one of two values; the getter of the other side returns null.
 */
public final class Either<L, R> {
    @Nullable
    private final L left;
    @Nullable
    private final R right;

    private Either(@Nullable L left, @Nullable R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    @Nullable
    public L left() {
        return left;
    }

    @Nullable
    public R right() {
        return right;
    }
}
