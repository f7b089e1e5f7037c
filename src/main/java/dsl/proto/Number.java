/*
 * A Number holds an int code, a boolean flag, an ordered int list and a float score. A Builder
 * collects them, and build() passes it to the private constructor, which copies the list and reads
 * the other three fields as they are.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The Number message; Number.Builder stores what its setters get and build() returns the message.
 */
public final class Number {
    private final int code;
    /**
     * Defaults to false when setEnabled is never called, because the Builder's field starts at the
     * Java default.
     */
    private final boolean enabled;
    private final List<Integer> values;
    private final float score;

    private Number(Builder builder) {
        code = builder.code;
        enabled = builder.enabled;
        // A copy of the builder's list, so later addValue calls on the same Builder do not change
        // this message.
        values = new ArrayList<>(builder.values);
        score = builder.score;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Integer> getValueList() {
        return values;
    }

    public float getScore() {
        return score;
    }

    public static final class Builder {
        private int code;
        private boolean enabled;
        private final List<Integer> values = new ArrayList<>();
        /**
         * Starts at 0.0f; no range is enforced, so any float, including NaN, is kept as given.
         */
        private float score;

        public Builder setCode(int value) {
            code = value;
            return this;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        /**
         * Each call appends one boxed int in call order; duplicates are kept.
         */
        public Builder addValue(int value) {
            values.add(value);
            return this;
        }

        public Builder setScore(float value) {
            score = value;
            return this;
        }

        public Number build() {
            return new Number(this);
        }
    }
}
