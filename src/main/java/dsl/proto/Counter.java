/*
 * A Counter holds a code, a size and an ordered list of ints. The private constructor reads every
 * field from a Builder, so Builder.build() is the only way to make a Counter, and the message has
 * no setters of its own.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The Counter message; Counter.Builder stores what its setters get and build() returns the message.
 */
public final class Counter {
    private final int code;
    private final int size;
    private final List<Integer> values;

    private Counter(Builder builder) {
        code = builder.code;
        size = builder.size;
        // Copies the builder's list, so values added to the same Builder after build() do not
        // appear in this message and one Builder can go on to build further messages.
        values = new ArrayList<>(builder.values);
    }

    public int getCode() {
        return code;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the message's own list, the copy made in the constructor, not the builder's list.
     */
    public List<Integer> getValueList() {
        return values;
    }

    public static final class Builder {
        private int code;
        private int size;
        private final List<Integer> values = new ArrayList<>();

        public Builder setCode(int value) {
            code = value;
            return this;
        }

        public Builder setSize(int value) {
            size = value;
            return this;
        }

        /**
         * Appends in call order and keeps duplicates, so addValue(5) twice gives [5, 5].
         */
        public Builder addValue(int value) {
            values.add(value);
            return this;
        }

        public Counter build() {
            return new Counter(this);
        }
    }
}
