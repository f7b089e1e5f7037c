package com.ironsource.sdk.cache;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Iterator;

/**
 * The metadata of the cache's entries, by entry name, kept as one JSON file.
 */
final class d_2 {
    private final File file;

    d_2(File file) {
        this.file = file;
    }

    // Merges the params into the metadata of the named entry and writes the file.
    synchronized void update(String name, JSONObject params) throws Exception {
        JSONObject all = new JSONObject();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                all = new JSONObject(new String(support.StreamUtil.getInstance().readAll(in), "UTF-8"));
            }
        }
        JSONObject entry = all.optJSONObject(name);
        if (entry == null) {
            entry = new JSONObject();
        }
        for (Iterator<String> keys = params.keys(); keys.hasNext();) {
            String key = keys.next();
            entry.put(key, params.get(key));
        }
        all.put(name, entry);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(all.toString().getBytes("UTF-8"));
        }
    }
}
