package com.ironsource.sdk.cache;

/**
 * A cache entry (a file), named.
 */
public class c_2 {
    private final String name;

    public c_2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
