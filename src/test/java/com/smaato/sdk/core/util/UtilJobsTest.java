/*
 * Tests three small util helpers: IntConsumers, which combines int consumers; LongIterators, which
 * steps through a PrimitiveIterator.OfLong as boxed values; and Pair, which compares by its
 * components. The consumer and iterator tests record each callback into a list and compare the
 * order seen. They then check that a null consumer argument raises NullPointerException.
 */
package com.smaato.sdk.core.util;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UtilJobsTest {

    @Test
    public void consumersRunInOrderAndAndThenNeedsB() {
        List<String> seen = new ArrayList<>();
        // acceptBoth runs the first consumer and then the second with the same value, so "a1" must
        // come before "b1". andThen only builds a combined consumer, which runs when accept(2) is
        // called.
        IntConsumers.acceptBoth(v -> seen.add("a" + v), v -> seen.add("b" + v), 1);
        IntConsumers.andThen(v -> seen.add("c" + v), v -> seen.add("d" + v)).accept(2);
        assertEquals(Arrays.asList("a1", "b1", "c2", "d2"), seen);
        try {
            // The null must be rejected when andThen builds the consumer, because accept is never
            // called here.
            IntConsumers.andThen(v -> { }, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Iterates over a fixed array: next is the index of the element nextLong returns, and hasNext
     * stops at the array length.
     */
    static PrimitiveIterator.OfLong iterate(long... values) {
        return new PrimitiveIterator.OfLong() {
            int next;

            @Override
            public boolean hasNext() {
                return next < values.length;
            }

            @Override
            public long nextLong() {
                return values[next++];
            }
        };
    }

    /**
     * Implements both the primitive and the boxed consumer, so the test can see which accept
     * overload forEachRemainingBoxed picks.
     */
    interface BothConsumer extends LongConsumer, com.smaato.sdk.core.util.fi.Consumer<Long> {
    }

    @Test
    public void forEachRemainingBoxedPassesLongConsumerOrBoxes() {
        List<Object> seen = new ArrayList<>();
        BothConsumer both = new BothConsumer() {
            @Override
            public void accept(long value) {
                seen.add("long " + value);
            }

            @Override
            public void accept(Long value) {
                seen.add("boxed " + value);
            }
        };
        // A consumer that is also a LongConsumer gets unboxed values, which gives "long 1" and
        // "long 2" and no boxed entries.
        LongIterators.forEachRemainingBoxed(iterate(1, 2), both);
        com.smaato.sdk.core.util.fi.Consumer<Object> plain = seen::add;
        PrimitiveIterator.OfLong rest = iterate(3, 4, 5);
        // nextObject takes 3 as a boxed Long, so the later pass only sees 4 and 5 and adds them as
        // Long objects.
        assertEquals(3L, LongIterators.nextObject(rest));
        LongIterators.forEachRemainingBoxed(rest, plain);
        assertEquals(Arrays.asList("long 1", "long 2", 4L, 5L), seen);
        try {
            LongIterators.forEachRemainingBoxed(iterate(6), null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void pairsCompareByComponentsAcrossImplementations() {
        Pair<String, Integer> other = new Pair<String, Integer>() {
            @Override
            public String first() {
                return null;
            }

            @Override
            public Integer second() {
                return 2;
            }
        };
        // other is an anonymous Pair, so equality must go through first() and second() and not
        // through the class. A null first on both sides counts as equal.
        Pair<String, Integer> pair = Pair.of(null, 2);
        assertEquals(pair, other);
        assertEquals(pair.hashCode(), Pair.of(null, 2).hashCode());
        assertNotEquals(Pair.of("a", 2), other);
        assertNotEquals(pair, Pair.of(null, null));
        assertNotEquals(pair, "Pair");
        assertEquals("Pair{first=null, second=2}", pair.toString());
    }
}
