// Stand-in for Sentry's JSON serializer (org.json): recordings, recording events and breadcrumbs, one line each.
package io.sentry;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSerializer implements ISerializer {
    private final SentryOptions options;

    public JsonSerializer(SentryOptions options) {
        this.options = options;
    }

    @Override
    public <T> T b(Reader reader, Class<T> type) {
        try {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
            JSONObject json = new JSONObject(text.toString());
            Object value;
            // Only recordings, recording events and breadcrumbs can be read back here, while
            // Sentry's JsonSerializer has readers for many more of its types.
            if (type == D0_2.class) {
                value = D0_2.fromJson(json);
            } else if (type == RecordingEvent.class) {
                value = RecordingEvent.fromJson(json);
            } else if (type == d_2.class) {
                value = d_2.fromJson(json);
            } else {
                options.getLogger().m(SentryLevel.ERROR, "Can't deserialize %s", type.getName());
                return null;
            }
            return type.cast(value);
        } catch (IOException | JSONException | RuntimeException e) {
            options.getLogger().log(SentryLevel.ERROR, "Error when deserializing", e);
            return null;
        }
    }

    @Override
    public void serialize(Object value, Writer writer) {
        Object json = value instanceof D0_2 ? ((D0_2) value).toJson()
                : value instanceof RecordingEvent ? ((RecordingEvent) value).toJson()
                : value instanceof d_2 ? ((d_2) value).toJson()
                : value instanceof I1_2 ? ((I1_2) value).toJson()
                : JSONObject.wrap(value);
        try {
            writer.write(json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json));
            writer.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
