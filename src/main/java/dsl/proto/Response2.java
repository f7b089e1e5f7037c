/*
 * A Response2 holds an ordered list of Number messages and one Counter. A Builder collects them,
 * and build() hands it to the private constructor, which copies the list and keeps the Counter
 * reference.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The Response2 message; Response2.Builder stores what its setters get and build() returns the message.
 */
public final class Response2 {
    private final List<Number> numbers;
    private final Counter counter;

    private Response2(Builder builder) {
        // A new list, so Numbers added to the Builder after build() do not appear in this
        // response.
        numbers = new ArrayList<>(builder.numbers);
        // Refers to the same Counter object passed to setCounter; it is null if setCounter is
        // never called.
        counter = builder.counter;
    }

    public List<Number> getNumberList() {
        return numbers;
    }

    public Counter getCounter() {
        return counter;
    }

    public static final class Builder {
        private final List<Number> numbers = new ArrayList<>();
        private Counter counter;

        /**
         * Appends in call order; adding the same Number twice stores it twice.
         */
        public Builder addNumber(Number value) {
            numbers.add(value);
            return this;
        }

        public Builder setCounter(Counter value) {
            counter = value;
            return this;
        }

        public Response2 build() {
            return new Response2(this);
        }
    }
}
