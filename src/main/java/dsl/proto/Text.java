/*
 * Text has no members of its own and only groups two nested classes. Text.Builder holds thirteen
 * single fields (ten strings and three ints) and three string lists (tags, names, labels), all
 * final. Builder2 collects these through its setters and adders, and Builder2.build() passes
 * itself to Builder's private constructor, which copies the three lists and takes the other values
 * as they stand.
 */
package dsl.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the Text message: Text.Builder is the message and Text.Builder.Builder2 builds it.
 */
public final class Text {
    public static final class Builder {
        /**
         * All fields are final and there are no setters, so the values a Builder holds are fixed
         * when Builder2.build() creates it.
         */
        private final String id;
        private final String title;
        private final List<String> tags;
        private final String url;
        private final String editor;
        private final List<String> names;
        private final List<String> labels;
        private final String source;
        private final String location;
        private final String owner;
        private final String key;
        private final String method;
        /**
         * priority, rank and size are plain ints; nothing checks their range or how they relate.
         */
        private final int priority;
        private final int rank;
        private final int size;
        private final String summary;

        /**
         * Private, so only Builder2.build() can call it; nested-class access makes this possible.
         */
        private Builder(Builder2 builder) {
            id = builder.id;
            title = builder.title;
            // tags, names and labels are each copied into a new ArrayList, so adds made to the
            // Builder2 after build() do not reach this object.
            tags = new ArrayList<>(builder.tags);
            url = builder.url;
            editor = builder.editor;
            names = new ArrayList<>(builder.names);
            labels = new ArrayList<>(builder.labels);
            source = builder.source;
            location = builder.location;
            owner = builder.owner;
            key = builder.key;
            method = builder.method;
            priority = builder.priority;
            rank = builder.rank;
            size = builder.size;
            summary = builder.summary;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the list copied in the constructor, in the order addTag was called.
         */
        public List<String> getTagList() {
            return tags;
        }

        public String getUrl() {
            return url;
        }

        public String getEditor() {
            return editor;
        }

        /**
         * Returns the copied names list; it is kept separate from tags and labels.
         */
        public List<String> getNameList() {
            return names;
        }

        public List<String> getLabelList() {
            return labels;
        }

        public String getSource() {
            return source;
        }

        public String getLocation() {
            return location;
        }

        public String getOwner() {
            return owner;
        }

        public String getKey() {
            return key;
        }

        public String getMethod() {
            return method;
        }

        public int getPriority() {
            return priority;
        }

        public int getRank() {
            return rank;
        }

        public int getSize() {
            return size;
        }

        public String getSummary() {
            return summary;
        }

        /**
         * Mutable collector: strings that are never set stay null, ints stay 0, and each list
         * starts empty.
         */
        public static final class Builder2 {
            private String id;
            private String title;
            private final List<String> tags = new ArrayList<>();
            private String url;
            private String editor;
            private final List<String> names = new ArrayList<>();
            private final List<String> labels = new ArrayList<>();
            private String source;
            private String location;
            private String owner;
            private String key;
            private String method;
            private int priority;
            private int rank;
            private int size;
            private String summary;

            public Builder2 setId(String value) {
                id = value;
                return this;
            }

            public Builder2 setTitle(String value) {
                title = value;
                return this;
            }

            /**
             * Appends in call order and keeps duplicates; the tag list is the one copied into
             * tags.
             */
            public Builder2 addTag(String value) {
                tags.add(value);
                return this;
            }

            public Builder2 setUrl(String value) {
                url = value;
                return this;
            }

            public Builder2 setEditor(String value) {
                editor = value;
                return this;
            }

            /**
             * Fills names only; addLabel fills a separate list, even when the strings are the
             * same.
             */
            public Builder2 addName(String value) {
                names.add(value);
                return this;
            }

            /**
             * Appends to labels in call order; an empty string is stored like any other.
             */
            public Builder2 addLabel(String value) {
                labels.add(value);
                return this;
            }

            public Builder2 setSource(String value) {
                source = value;
                return this;
            }

            public Builder2 setLocation(String value) {
                location = value;
                return this;
            }

            public Builder2 setOwner(String value) {
                owner = value;
                return this;
            }

            /**
             * Every string setter stores the value as given, with no trimming or check; the last
             * call wins if a setter is called more than once.
             */
            public Builder2 setKey(String value) {
                key = value;
                return this;
            }

            public Builder2 setMethod(String value) {
                method = value;
                return this;
            }

            /**
             * Stores any int, including a negative one.
             */
            public Builder2 setPriority(int value) {
                priority = value;
                return this;
            }

            public Builder2 setRank(int value) {
                rank = value;
                return this;
            }

            public Builder2 setSize(int value) {
                size = value;
                return this;
            }

            public Builder2 setSummary(String value) {
                summary = value;
                return this;
            }

            /**
             * Makes a new Builder from the values held at this moment, so one Builder2 can build
             * several Builders that differ by the changes made between calls.
             */
            public Builder build() {
                return new Builder(this);
            }
        }
    }
}
