/*
 * Forwards each JSON value, name and object bracket to one c_2 writer made over the given output.
 * Because that writer is public, direct callers and these methods share its position, so calls
 * from both sides must interleave in valid JSON order: begin, then name and value pairs, then end.
 */
package json;

import io.sentry.vendor.gson.stream.c_2;
import java.io.IOException;
import java.io.Writer;

/** Writes JSON values through one stream writer, whose state it shares with direct callers. */
public class ObjectJsonWriter {
    /**
     * Exposed so callers can reach the writer's other operations without going through this class.
     */
    public final c_2 writer;

    public ObjectJsonWriter(Writer out) {
        writer = new c_2(out);
    }

    public void nullValue() throws IOException {
        writer.nullValue();
    }

    public void stringValue(String value) throws IOException {
        writer.value(value);
    }

    public void booleanValue(boolean value) throws IOException {
        writer.value(value);
    }

    public void numberValue(Number value) throws IOException {
        writer.value(value);
    }

    public void beginObject() throws IOException {
        writer.beginObject();
    }

    public void endObject() throws IOException {
        writer.endObject();
    }

    public void name(String name) throws IOException {
        writer.name(name);
    }
}
