package com.smaato.sdk.core.util;

public final class IntConsumers {

    /**
     * Convenience method to pipe value to two Consumers
     */
    public static void acceptBoth(IntConsumer a, IntConsumer b, int value) {
        // a runs before b. If a throws, b is not called.
        a.accept(value);
        b.accept(value);
    }

    /**
     * Combines two consumers into a single {@link IntConsumer}
     */
    public static IntConsumer andThen(IntConsumer a, IntConsumer b) {
        // Only b is checked here.
        Objects.requireNonNull(b);
        return new AndThenIntConsumer(a, b);
    }
}
