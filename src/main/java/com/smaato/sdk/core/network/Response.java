/*
 * Holds a status code and a body whose stream is returned as given. Each source call returns that
 * same stream, so whatever one reader consumes is gone for the next.
 */
package com.smaato.sdk.core.network;

import java.io.InputStream;

/**
 * A received response: its status code and body.
 */
public final class Response {
    /**
     * Kept as received, including codes of 400 and above.
     */
    private final int responseCode;
    private final Body body;

    public Response(int responseCode, Body body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public int responseCode() {
        return responseCode;
    }

    public Body body() {
        return body;
    }

    public static final class Body {
        private final InputStream source;

        public Body(InputStream source) {
            this.source = source;
        }

        public InputStream source() {
            return source;
        }
    }
}
