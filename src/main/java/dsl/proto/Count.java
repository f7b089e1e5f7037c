package dsl.proto;

/**
 * The Count message; Count.Builder stores what its setters get and build() returns the message.
 */
public final class Count {
    private final int code;
    private final int total;

    private Count(Builder builder) {
        code = builder.code;
        total = builder.total;
    }

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public static final class Builder {
        private int code;
        private int total;

        public Builder setCode(int value) {
            code = value;
            return this;
        }

        public Builder setTotal(int value) {
            total = value;
            return this;
        }

        // The first field, code, as set so far.
        public int getFirst() {
            return code;
        }

        // The second field, total, as set so far.
        public int getSecond() {
            return total;
        }

        public Count build() {
            return new Count(this);
        }
    }
}
