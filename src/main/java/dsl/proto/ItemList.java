/*
 * An ItemList holds one Item, two single Response2 values (first and second) and two ordered
 * Response2 lists (items and alls). A Builder gathers these, and build() hands it to the private
 * constructor, which copies both lists and takes the three single values by reference.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The ItemList message; ItemList.Builder stores what its setters get and build() returns the message.
 */
public final class ItemList {
    private final Item item;
    private final Response2 second;
    private final Response2 first;
    private final List<Response2> items;
    private final List<Response2> alls;

    private ItemList(Builder builder) {
        item = builder.item;
        second = builder.second;
        first = builder.first;
        // Both lists are copied here, so adds made to the Builder after build() do not reach this
        // message.
        items = new ArrayList<>(builder.items);
        alls = new ArrayList<>(builder.alls);
    }

    public Item getItem() {
        return item;
    }

    public Response2 getSecond() {
        return second;
    }

    public Response2 getFirst() {
        return first;
    }

    public List<Response2> getItemList() {
        return items;
    }

    public List<Response2> getAllList() {
        return alls;
    }

    public static final class Builder {
        /**
         * References that are never set stay null; build() accepts a Builder with nothing set and
         * gives a message whose single fields are null and whose lists are empty.
         */
        private Item item;
        private Response2 second;
        private Response2 first;
        private final List<Response2> items = new ArrayList<>();
        private final List<Response2> alls = new ArrayList<>();

        public Builder setItem(Item value) {
            item = value;
            return this;
        }

        public Builder setSecond(Response2 value) {
            second = value;
            return this;
        }

        /**
         * Fills only the first field; setFirst and setSecond never touch the two lists.
         */
        public Builder setFirst(Response2 value) {
            first = value;
            return this;
        }

        public Builder addItem(Response2 value) {
            items.add(value);
            return this;
        }

        /**
         * Despite its name, addAll appends one Response2 to the alls list; it takes no collection
         * and never touches the items list.
         */
        public Builder addAll(Response2 value) {
            alls.add(value);
            return this;
        }

        public ItemList build() {
            return new ItemList(this);
        }
    }
}
