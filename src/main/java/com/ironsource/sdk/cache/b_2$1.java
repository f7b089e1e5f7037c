/*
 * Wraps an f_2 listener: success callbacks are forwarded, then stamp the entry's name in the outer
 * cache's d with the current time as lastReferencedTime; failure callbacks are only forwarded.
 */
package com.ironsource.sdk.cache;

import com.ironsource.sdk.l.f_2;

import org.json.JSONObject;

public final class b_2$1 implements f_2 {
    private b_2 cache;
    private f_2 listener;

    public b_2$1(b_2 outerCache, f_2 listener) {
        this.cache = outerCache;
        this.listener = listener;
    }

    @Override // com.ironsource.sdk.l.f_2
    public final void a(c_2 entry) {
        // The listener is notified before the timestamp write, so it still runs if that write
        // fails.
        listener.a(entry);

        try {
            JSONObject params = new JSONObject() {
                {
                    put("lastReferencedTime", System.currentTimeMillis());
                }
            };
            cache.d.update(entry.getName(), params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.ironsource.sdk.l.f_2
    public final void a(c_2 entry, com.ironsource.sdk.g.e_2 error) {
        listener.a(entry, error);
    }
}
