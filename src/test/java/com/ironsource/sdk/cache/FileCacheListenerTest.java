/*
 * The test expects the listener returned by b_2.a to wrap the one it is given. Both outcomes
 * should reach the wrapped listener unchanged, and metadata.json in the cache folder should gain a
 * lastReferencedTime for the entry named in a success. The file is written before the calls so the
 * test can also check that existing fields are kept and that a failing entry adds nothing.
 */
package com.ironsource.sdk.cache;

import static org.junit.Assert.*;

import com.ironsource.sdk.g.e_2;
import com.ironsource.sdk.l.f_2;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileCacheListenerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void forwardsOutcomesAndStampsLastReferencedTime() throws Exception {
        List<Object> seen = new ArrayList<>();
        f_2 listener = new b_2(folder.getRoot()).a(new f_2() {
            @Override
            public void a(c_2 entry) {
                seen.add(entry);
            }

            @Override
            public void a(c_2 entry, e_2 error) {
                seen.add(error);
            }
        });
        File metadata = new File(folder.getRoot(), "metadata.json");
        Files.write(metadata.toPath(), "{\"video.mp4\":{\"size\":5}}".getBytes("UTF-8"));
        c_2 entry = new c_2("video.mp4");
        e_2 error = new e_2();
        // Taken before the calls, so any stamp written during them is at least this value.
        long before = System.currentTimeMillis();
        listener.a(entry);
        listener.a(new c_2("other.mp4"), error);
        assertEquals(2, seen.size());
        assertSame(entry, seen.get(0));
        assertSame(error, seen.get(1));

        JSONObject stored = new JSONObject(new String(Files.readAllBytes(metadata.toPath()), "UTF-8"));
        assertTrue(stored.getJSONObject("video.mp4").getLong("lastReferencedTime") >= before);
        // The existing size field survives the update, and other.mp4, reported only through the
        // failure, gets no entry.
        assertEquals(5, stored.getJSONObject("video.mp4").getInt("size"));
        assertFalse(stored.has("other.mp4"));
    }
}
