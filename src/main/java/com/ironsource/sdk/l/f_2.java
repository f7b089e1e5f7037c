package com.ironsource.sdk.l;

import com.ironsource.sdk.cache.c_2;
import com.ironsource.sdk.g.e_2;

/**
 * Listener of a cache entry's download: success, or failure with its error.
 */
public interface f_2 {
    void a(c_2 entry);

    void a(c_2 entry, e_2 error);
}
