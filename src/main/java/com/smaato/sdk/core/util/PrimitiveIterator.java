package com.smaato.sdk.core.util;

/**
 * An iterator of primitive values; {@link LongIterators} holds the default logic of OfLong.
 */
public interface PrimitiveIterator<T, C> {
    boolean hasNext();

    void forEachRemaining(C consumer);

    interface OfLong extends PrimitiveIterator<Long, LongConsumer> {
        long nextLong();

        default Object nextObject() {
            return LongIterators.next(this);
        }

        @Override
        default void forEachRemaining(LongConsumer consumer) {
            LongIterators.forEachRemaining(this, consumer);
        }
    }
}
