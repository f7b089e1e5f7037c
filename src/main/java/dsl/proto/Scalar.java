/*
 * Scalar has no members of its own and only groups two nested classes. Scalar.Builder holds eight
 * scalar fields and two Boolean lists, all final. Builder2 collects them through its setters and
 * adders, and Builder2.build() passes itself to Builder's private constructor, which copies both
 * lists.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Scalar message: Scalar.Builder is the message and Scalar.Builder.Builder2 builds it.
 */
public final class Scalar {
    public static final class Builder {
        /**
         * Every field is final and there are no setters, so a Builder cannot change after it is
         * made.
         */
        private final boolean visible;
        private final long stamp;
        private final int limit;
        private final double ratio;
        private final boolean active;
        private final double weight;
        private final int count;
        private final long total;
        private final List<Boolean> options;
        private final List<Boolean> flags;

        /**
         * Private, so Builder2.build() is the only way to create a Builder; the nesting gives
         * Builder2 access to this constructor.
         */
        private Builder(Builder2 builder) {
            visible = builder.visible;
            stamp = builder.stamp;
            limit = builder.limit;
            ratio = builder.ratio;
            active = builder.active;
            weight = builder.weight;
            count = builder.count;
            total = builder.total;
            // Copies both lists, so options or flags added to the Builder2 after build() stay out
            // of this object.
            options = new ArrayList<>(builder.options);
            flags = new ArrayList<>(builder.flags);
        }

        public boolean isVisible() {
            return visible;
        }

        public long getStamp() {
            return stamp;
        }

        public int getLimit() {
            return limit;
        }

        public double getRatio() {
            return ratio;
        }

        public boolean isActive() {
            return active;
        }

        public double getWeight() {
            return weight;
        }

        public int getCount() {
            return count;
        }

        public long getTotal() {
            return total;
        }

        /**
         * Returns the list copied in the constructor, with options in the order they were added.
         */
        public List<Boolean> getOptionList() {
            return options;
        }

        public List<Boolean> getFlagList() {
            return flags;
        }

        /**
         * Mutable collector: fields that are never set keep Java defaults (false, 0, 0L, 0.0), and
         * the lists start empty.
         */
        public static final class Builder2 {
            private boolean visible;
            private long stamp;
            private int limit;
            private double ratio;
            private boolean active;
            private double weight;
            private int count;
            /**
             * total and stamp are longs and limit and count are ints; each setter stores its value
             * as given, with no range check.
             */
            private long total;
            private final List<Boolean> options = new ArrayList<>();
            private final List<Boolean> flags = new ArrayList<>();

            public Builder2 setVisible(boolean value) {
                visible = value;
                return this;
            }

            public Builder2 setStamp(long value) {
                stamp = value;
                return this;
            }

            public Builder2 setLimit(int value) {
                limit = value;
                return this;
            }

            public Builder2 setRatio(double value) {
                ratio = value;
                return this;
            }

            public Builder2 setActive(boolean value) {
                active = value;
                return this;
            }

            public Builder2 setWeight(double value) {
                weight = value;
                return this;
            }

            public Builder2 setCount(int value) {
                count = value;
                return this;
            }

            public Builder2 setTotal(long value) {
                total = value;
                return this;
            }

            /**
             * Appends a boxed Boolean in call order; duplicates are kept, so addOption(true) twice
             * gives [true, true].
             */
            public Builder2 addOption(boolean value) {
                options.add(value);
                return this;
            }

            /**
             * Fills flags only; the options list, filled by addOption, is kept separate.
             */
            public Builder2 addFlag(boolean value) {
                flags.add(value);
                return this;
            }

            /**
             * Each call returns a new Builder built from the current values, so later changes to
             * this Builder2 only affect Builders built after them.
             */
            public Builder build() {
                return new Builder(this);
            }
        }
    }
}
