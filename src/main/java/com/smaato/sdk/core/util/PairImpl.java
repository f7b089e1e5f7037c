/*
 * Immutable pair of two nullable values with value-based equality, hashing and a readable string
 * form.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

final class PairImpl<F, S> extends Pair<F, S> {

    private final F firstValue;
    private final S secondValue;

    PairImpl(@Nullable F firstValue, @Nullable S secondValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public int hashCode() {
        // Mixes both hashes with the odd constant 1000003, letting int multiplication wrap on
        // overflow; a null component contributes 0, so pairs holding equal values always produce
        // equal hashes.
        int h = 1000003;
        h ^= (firstValue == null ? 0 : firstValue.hashCode());
        h *= 1000003;
        h ^= (secondValue == null ? 0 : secondValue.hashCode());
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // Any Pair implementation compares equal when both components are equal through first()
        // and second(), with null matching only null.
        if (obj instanceof Pair) {
            Pair<?, ?> that = (Pair<?, ?>) obj;

            return (firstValue == null ? that.first() == null : firstValue.equals(that.first()))
                    && (secondValue == null ? that.second() == null : secondValue.equals(that.second()));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "Pair{"
                + "first=" + firstValue
                + ", second=" + secondValue
                + "}";
    }

    @Nullable
    @Override
    public F first() {
        return firstValue;
    }

    @Nullable
    @Override
    public S second() {
        return secondValue;
    }
}
