// Stand-in for Sentry's exception record.
package io.sentry.protocol;

import io.sentry.ILogger;
import io.sentry.e0_2;
import java.io.IOException;
import json.ObjectJsonWriter;

public class s_2 implements e0_2 {
    public String a;
    public String b;
    public String c;
    public Long d;
    public y_2 e;
    public j_2 f;

    @Override
    public void serialize(ObjectJsonWriter writer, ILogger logger) throws IOException {
        writer.beginObject();
        field(writer, "type", a);
        field(writer, "value", b);
        field(writer, "module", c);
        if (d != null) {
            writer.name("thread_id");
            writer.numberValue(d);
        }
        // Fields e and f are never written; Sentry also serializes the stacktrace and mechanism
        // when set.
        writer.endObject();
    }

    private static void field(ObjectJsonWriter writer, String name, String value) throws IOException {
        if (value != null) {
            writer.name(name);
            writer.stringValue(value);
        }
    }
}
