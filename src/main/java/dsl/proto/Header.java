/*
 * A Header holds three strings (title, id, description) and an ordered list of tags. Values go
 * into a Builder, and build() passes the Builder to the private constructor, which copies the tag
 * list and takes the three strings as they are.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * The Header message; Header.Builder stores what its setters get and build() returns the message.
 */
public final class Header {
    private final String title;
    private final String id;
    private final String description;
    private final List<String> tags;

    private Header(Builder builder) {
        title = builder.title;
        id = builder.id;
        description = builder.description;
        // A fresh copy, so tags added to the Builder after build() stay out of this Header.
        tags = new ArrayList<>(builder.tags);
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the list copied in the constructor, in the order the tags were added.
     */
    public List<String> getTagList() {
        return tags;
    }

    public static final class Builder {
        /**
         * Strings that are never set stay null, and build() checks nothing, so the matching
         * getters return null.
         */
        private String title;
        private String id;
        private String description;
        private final List<String> tags = new ArrayList<>();

        public Builder setTitle(String value) {
            title = value;
            return this;
        }

        public Builder setId(String value) {
            id = value;
            return this;
        }

        public Builder setDescription(String value) {
            description = value;
            return this;
        }

        /**
         * Keeps call order and duplicates, so addTag("a") twice stores "a" twice.
         */
        public Builder addTag(String value) {
            tags.add(value);
            return this;
        }

        public Header build() {
            return new Header(this);
        }
    }
}
