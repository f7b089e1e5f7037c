/*
 * Immutable name-to-value headers made through a Builder. The order in which names were first put
 * is kept, and putting a name again replaces its value without moving it.
 */
package com.smaato.sdk.core.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request headers, by name.
 */
public final class Headers {
    private final Map<String, String> values;

    private Headers(Map<String, String> values) {
        // asMap hands out this read-only view, so writes through it throw instead of changing the
        // headers.
        this.values = Collections.unmodifiableMap(values);
    }

    public static Builder builder() {
        return new Builder();
    }

    public Map<String, String> asMap() {
        return values;
    }

    public static final class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        public Builder put(String name, String value) {
            values.put(name, value);
            return this;
        }

        public Headers build() {
            // Copies the builder's map, so later put calls on the same builder leave Headers
            // already built unchanged.
            return new Headers(new LinkedHashMap<>(values));
        }
    }
}
