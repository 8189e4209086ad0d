// Stand-in for one event of a Sentry replay recording (rrweb-style: type, timestamp, data).
package io.sentry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordingEvent {
    public final String type;
    public final long timestamp;
    public final Map<String, Object> data;

    public RecordingEvent(String type, long timestamp, Map<String, Object> data) {
        this.type = type;
        this.timestamp = timestamp;
        this.data = data;
    }

    /**
     * The type goes out as a string, while Sentry's rrweb events write their type as a number.
     */
    JSONObject toJson() {
        try {
            return new JSONObject().put("type", type).put("timestamp", timestamp).put("data", new JSONObject(data));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static RecordingEvent fromJson(JSONObject json) throws JSONException {
        Map<String, Object> data = new LinkedHashMap<>();
        JSONObject body = json.optJSONObject("data");
        if (body != null) {
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, body.get(key));
            }
        }
        return new RecordingEvent(json.getString("type"), json.getLong("timestamp"), data);
    }
}
