// Stand-in for the minified Sentry replay capture strategy base: replay id and persisted properties.
package io.sentry.android.replay.capture;

import java.util.HashMap;
import java.util.Map;

public class h_2 {
    public static final Object[] r = {"segmentTimestamp", "replayStartTimestamp", "currentReplayId"};
    private final Object a;

    public h_2(Object replayId) {
        a = replayId;
    }

    public Object h() {
        return a;
    }

    public static final class Property {
        public final Map<Object, Object> a = new HashMap<>();

        public void setValue(Object owner, Object key, Object value) {
            a.put(key, value);
        }
    }
}
