// Stand-in for the minified Sentry Breadcrumb.
package io.sentry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class d_2 {
    public String c;
    public String d;
    public String f;
    public SentryLevel h;
    public final Map<String, Object> e = new ConcurrentHashMap<>();

    public void b(Object value, String key) {
        e.put(key, value);
    }
}
