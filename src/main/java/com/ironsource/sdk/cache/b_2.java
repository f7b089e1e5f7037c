package com.ironsource.sdk.cache;

import com.ironsource.sdk.l.f_2;

import java.io.File;

/**
 * The file cache: its entries live in one directory, with their metadata beside them.
 */
public class b_2 {
    final d_2 d;

    public b_2(File directory) {
        d = new d_2(new File(directory, "metadata.json"));
    }

    // Wraps a listener so that each entry it reports as loaded is stamped as referenced.
    public f_2 a(f_2 listener) {
        return new b_2$1(this, listener);
    }
}
