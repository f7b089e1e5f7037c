/*
 * Copies a whole InputStream into a byte array, using a 4096-byte buffer and a
 * ByteArrayOutputStream that grows as bytes arrive.
 */
package com.smaato.sdk.core.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class TextUtils {

    // Reads the stream to its end and closes it.
    public static byte[] getByteArray(InputStream source) throws IOException {
        try (InputStream in = source) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Writes only the n bytes this read returned, because the rest of the buffer can
                // still hold bytes from an earlier, longer read.
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
