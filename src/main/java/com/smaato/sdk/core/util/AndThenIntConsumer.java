package com.smaato.sdk.core.util;

/**
 * Feeds each value to a, then to b.
 */
final class AndThenIntConsumer implements IntConsumer {
    private final IntConsumer a;
    private final IntConsumer b;

    AndThenIntConsumer(IntConsumer a, IntConsumer b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void accept(int value) {
        IntConsumers.acceptBoth(a, b, value);
    }
}
