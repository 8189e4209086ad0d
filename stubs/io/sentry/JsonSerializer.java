// Stand-in for Sentry's JsonSerializer: one JSON line per value, through org.json.
package io.sentry;

import java.io.IOException;
import java.io.Writer;
import org.json.JSONObject;

public class JsonSerializer implements ISerializer {
    @Override
    public void serialize(Object value, Writer writer) throws IOException {
        writer.write(String.valueOf(JSONObject.wrap(value)));
        writer.flush();
    }
}
