// Stand-in for Sentry's replay recording: the list of recorded events.
package io.sentry;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class D0_2 {
    public final List<RecordingEvent> b;

    public D0_2(List<RecordingEvent> events) {
        this.b = events;
    }

    /**
     * Only the payload is written here; Sentry's ReplayRecording also writes its segment id.
     */
    JSONObject toJson() {
        JSONArray payload = new JSONArray();
        for (RecordingEvent event : b) {
            payload.put(event.toJson());
        }
        try {
            return new JSONObject().put("payload", payload);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static D0_2 fromJson(JSONObject json) throws JSONException {
        JSONArray payload = json.getJSONArray("payload");
        List<RecordingEvent> events = new ArrayList<>();
        for (int k = 0; k < payload.length(); k++) {
            events.add(RecordingEvent.fromJson(payload.getJSONObject(k)));
        }
        return new D0_2(events);
    }
}
