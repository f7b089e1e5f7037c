/*
 * A Request2 gathers a request's parts: three single RTrKej1P2667 values (body, header, item), a
 * Label, an enabled flag, a Header message, url and method strings, and two ordered lists (tags
 * and extras). A Builder takes each part through its own setter or adder, and build() passes the
 * Builder to the private constructor, which copies both lists and takes every other value as it
 * stands.
 */
package dsl.proto;

import com.google.protobuf.RTrKej1P2667;
import java.util.ArrayList;
import java.util.List;

/**
 * The Request2 message; Request2.Builder stores what its setters get and build() returns the message.
 */
public final class Request2 {
    private final RTrKej1P2667 body;
    /**
     * Two different fields hold header data: this one takes an RTrKej1P2667 through setHeader,
     * while headerMessage takes a Header message through setHeaderMessage; setting one leaves the
     * other unchanged.
     */
    private final RTrKej1P2667 header;
    private final Label label;
    private final boolean enabled;
    private final Header headerMessage;
    private final String url;
    private final RTrKej1P2667 item;
    private final String method;
    private final List<String> tags;
    private final List<RTrKej1P2667> extras;

    private Request2(Builder builder) {
        body = builder.body;
        header = builder.header;
        label = builder.label;
        enabled = builder.enabled;
        headerMessage = builder.headerMessage;
        url = builder.url;
        item = builder.item;
        method = builder.method;
        // Both lists are copied, so tags or extras added to the Builder after build() are not part
        // of this message.
        tags = new ArrayList<>(builder.tags);
        extras = new ArrayList<>(builder.extras);
    }

    public RTrKej1P2667 getBody() {
        return body;
    }

    public RTrKej1P2667 getHeader() {
        return header;
    }

    public Label getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Header getHeaderMessage() {
        return headerMessage;
    }

    public String getUrl() {
        return url;
    }

    public RTrKej1P2667 getItem() {
        return item;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Returns the list copied in the constructor, in the order addTag was called.
     */
    public List<String> getTagList() {
        return tags;
    }

    public List<RTrKej1P2667> getExtraList() {
        return extras;
    }

    public static final class Builder {
        private RTrKej1P2667 body;
        private RTrKej1P2667 header;
        private Label label;
        /**
         * Stays false unless setEnabled(true) is called.
         */
        private boolean enabled;
        private Header headerMessage;
        /**
         * url and method are stored as the strings given; nothing here parses or checks them, and
         * they stay null if never set.
         */
        private String url;
        private RTrKej1P2667 item;
        private String method;
        private final List<String> tags = new ArrayList<>();
        private final List<RTrKej1P2667> extras = new ArrayList<>();

        public Builder setBody(RTrKej1P2667 value) {
            body = value;
            return this;
        }

        public Builder setHeader(RTrKej1P2667 value) {
            header = value;
            return this;
        }

        public Builder setLabel(Label value) {
            label = value;
            return this;
        }

        public Builder setEnabled(boolean value) {
            enabled = value;
            return this;
        }

        /**
         * Stores the given Header object itself; the Header is not copied.
         */
        public Builder setHeaderMessage(Header value) {
            headerMessage = value;
            return this;
        }

        public Builder setUrl(String value) {
            url = value;
            return this;
        }

        public Builder setItem(RTrKej1P2667 value) {
            item = value;
            return this;
        }

        public Builder setMethod(String value) {
            method = value;
            return this;
        }

        public Builder addTag(String value) {
            tags.add(value);
            return this;
        }

        /**
         * Appends in call order and keeps duplicates; extras are separate from the single item set
         * by setItem.
         */
        public Builder addExtra(RTrKej1P2667 value) {
            extras.add(value);
            return this;
        }

        /**
         * Each call makes a new Request2 from the Builder's current values, so one Builder can
         * build several requests.
         */
        public Request2 build() {
            return new Request2(this);
        }
    }
}
