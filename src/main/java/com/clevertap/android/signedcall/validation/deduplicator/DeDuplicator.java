/*
 * Filters repeated (id, event) pairs: a pair passes, then the same pair is refused until at least
 * a minute has passed since the last time it passed. Only the last 100 distinct pairs are
 * remembered.
 */
package com.clevertap.android.signedcall.validation.deduplicator;

import java.util.LinkedHashMap;
import java.util.Map;

/** Lets an (id, event) pair through once per minute; remembers the last 100 pairs. */
public class DeDuplicator<T> {
    private static final long WINDOW_MS = 60_000;
    private final Map<String, Long> seen = new LinkedHashMap<String, Long>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Long> eldest) {
            // Insertion-order map, so re-putting a key keeps its first position and the 101st
            // distinct key evicts the first-inserted one.
            return size() > 100;
        }
    };

    /**
     * Example: a pair accepted at 1000 is refused at 30000 and accepted at 61000, because 60000 is
     * not below the window. Refused calls leave the stored time alone. Math.abs also refuses
     * earlier timestamps within a minute.
     */
    public synchronized boolean shouldProcessEvent(String id, T event, long timestamp) {
        // The key joins the id and the event's toString with a bar.
        String key = id + "|" + event;
        Long last = seen.get(key);
        if (last != null && Math.abs(timestamp - last) < WINDOW_MS) return false;
        seen.put(key, timestamp);
        return true;
    }
}
