package com.ironsource.sdk.g;

/**
 * An error reported for a cache entry.
 */
public class e_2 {
}
