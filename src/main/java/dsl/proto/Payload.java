/*
 * A Payload holds one RTrKej1P2667 value and an ordered list of them. A Builder fills both, and
 * build() passes it to the private constructor, which copies the list.
 */
package dsl.proto;

import com.google.protobuf.RTrKej1P2667;
import java.util.ArrayList;
import java.util.List;

/**
 * The Payload message; Payload.Builder stores what its setters get and build() returns the message.
 */
public final class Payload {
    private final RTrKej1P2667 item;
    private final List<RTrKej1P2667> items;

    private Payload(Builder builder) {
        item = builder.item;
        // Copying the list means values added to the Builder after build() are not seen here.
        items = new ArrayList<>(builder.items);
    }

    public RTrKej1P2667 getItem() {
        return item;
    }

    public List<RTrKej1P2667> getItemList() {
        return items;
    }

    public static final class Builder {
        private RTrKej1P2667 item;
        private final List<RTrKej1P2667> items = new ArrayList<>();

        /**
         * Sets the single item only; it is not added to the list that addItem fills.
         */
        public Builder setItem(RTrKej1P2667 value) {
            item = value;
            return this;
        }

        public Builder addItem(RTrKej1P2667 value) {
            items.add(value);
            return this;
        }

        public Payload build() {
            return new Payload(this);
        }
    }
}
