/*
 * Immutable HTTP request. get makes a GET request with empty headers, and buildUpon gives a
 * builder that copies the method and URL and lets only the headers be replaced.
 */
package com.smaato.sdk.core.network;

/**
 * An HTTP request: method, URL and headers.
 */
public final class Request {
    private final String method;
    private final String url;
    private final Headers headers;

    private Request(String method, String url, Headers headers) {
        this.method = method;
        this.url = url;
        this.headers = headers;
    }

    public static Request get(String url) {
        // Starts from an empty Headers, so a request from get has non-null headers to iterate.
        return new Request("GET", url, Headers.builder().build());
    }

    public String method() {
        return method;
    }

    public String url() {
        return url;
    }

    public Headers headers() {
        return headers;
    }

    public Builder buildUpon() {
        return new Builder(this);
    }

    public static final class Builder {
        private final String method;
        private final String url;
        private Headers headers;

        private Builder(Request request) {
            method = request.method;
            url = request.url;
            // The builder starts with the original headers; building without calling headers
            // yields a request with the same method, URL and headers.
            headers = request.headers;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public Request build() {
            return new Request(method, url, headers);
        }
    }
}
