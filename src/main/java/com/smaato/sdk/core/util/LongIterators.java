/*
 * Static helpers that carry out the boxed and primitive iteration operations of
 * PrimitiveIterator.OfLong, either delegating to the iterator or looping over nextLong.
 */
package com.smaato.sdk.core.util;

import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Static helpers for {@link PrimitiveIterator.OfLong}.
 */
public final class LongIterators {

    public static Object nextObject(PrimitiveIterator.OfLong iterator) {
        return iterator.nextObject();
    }

    public static Long next(PrimitiveIterator.OfLong iterator) {
        return iterator.nextLong();
    }

    /**
     * A consumer that also implements LongConsumer is passed straight through; any other is
     * wrapped in a LongConsumer that forwards each value to its accept, so each long is boxed. A
     * null consumer fails the instanceof test and is rejected before iteration starts.
     */
    public static void forEachRemainingBoxed(PrimitiveIterator.OfLong iterator, Consumer consumer) {
        if (consumer instanceof LongConsumer) {
            iterator.forEachRemaining((LongConsumer) consumer);
        } else {
            Objects.requireNonNull(consumer);
            iterator.forEachRemaining((LongConsumer) consumer::accept);
        }
    }

    public static void forEachRemainingObject(PrimitiveIterator.OfLong iterator, Object consumer) {
        iterator.forEachRemaining((LongConsumer) consumer);
    }

    /**
     * Drains the iterator by calling nextLong until hasNext is false; a null consumer is rejected
     * before any element is taken.
     */
    public static void forEachRemaining(PrimitiveIterator.OfLong iterator, LongConsumer consumer) {
        Objects.requireNonNull(consumer);
        while (iterator.hasNext()) {
            consumer.accept(iterator.nextLong());
        }
    }
}
