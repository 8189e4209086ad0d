// Stand-in for Sentry's Breadcrumb.
package io.sentry;

import java.time.Instant;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class d_2 {
    public Date a = new Date();
    public String c;
    public String d;
    public final Map<String, Object> e = new LinkedHashMap<>();
    public String f;
    public SentryLevel h;

    public void b(Object value, String key) {
        e.put(key, value);
    }

    JSONObject toJson() {
        try {
            return new JSONObject().put("timestamp", a.toInstant().toString()).put("message", c).put("type", d)
                    .put("category", f).put("level", h == null ? null : h.name().toLowerCase(Locale.ROOT))
                    .put("data", new JSONObject(e));
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    static d_2 fromJson(JSONObject json) throws JSONException {
        d_2 crumb = new d_2();
        crumb.a = Date.from(Instant.parse(json.getString("timestamp")));
        crumb.c = json.optString("message", null);
        crumb.d = json.optString("type", null);
        crumb.f = json.optString("category", null);
        String level = json.optString("level", null);
        crumb.h = level == null ? null : SentryLevel.valueOf(level.toUpperCase(Locale.ROOT));
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                crumb.e.put(key, data.get(key));
            }
        }
        return crumb;
    }
}
