// Stand-in for the JSON stream writer Sentry vendors from Gson.
package io.sentry.vendor.gson.stream;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class c_2 {
    // Scope codes on the stack b.
    static final int EMPTY_ARRAY = 1;
    static final int NONEMPTY_ARRAY = 2;
    static final int EMPTY_OBJECT = 3;
    static final int DANGLING_NAME = 4;
    static final int NONEMPTY_OBJECT = 5;
    static final int EMPTY_DOCUMENT = 6;
    static final int NONEMPTY_DOCUMENT = 7;

    public final Writer a;
    public int[] b = new int[32];
    public int c;
    private String deferredName;

    public c_2(Writer out) {
        a = out;
        push(EMPTY_DOCUMENT);
    }

    private void push(int scope) {
        if (c == b.length) {
            b = Arrays.copyOf(b, c * 2);
        }
        b[c++] = scope;
    }

    private int peek() {
        if (c == 0) {
            throw new IllegalStateException("JsonWriter is closed.");
        }
        return b[c - 1];
    }

    /** Writes a name set by name() once its value follows. */
    public void u() throws IOException {
        if (deferredName != null) {
            int context = peek();
            if (context == NONEMPTY_OBJECT) {
                a.write(',');
            } else if (context != EMPTY_OBJECT) {
                throw new IllegalStateException("Nesting problem.");
            }
            b[c - 1] = DANGLING_NAME;
            string(deferredName);
            deferredName = null;
        }
    }

    /** Writes the separator the next value needs. */
    public void c() throws IOException {
        switch (peek()) {
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case EMPTY_DOCUMENT:
                b[c - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                b[c - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                a.write(',');
                break;
            case DANGLING_NAME:
                a.write(':');
                b[c - 1] = NONEMPTY_OBJECT;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    /** Closes the current array or object. */
    public void g(int empty, int nonempty, char close) throws IOException {
        int context = peek();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException("Nesting problem.");
        }
        if (deferredName != null) {
            throw new IllegalStateException("Dangling name: " + deferredName);
        }
        c--;
        a.write(close);
    }

    public void beginObject() throws IOException {
        u();
        c();
        push(EMPTY_OBJECT);
        a.write('{');
    }

    public void endObject() throws IOException {
        g(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    public void name(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        if (deferredName != null || c == 0) {
            throw new IllegalStateException();
        }
        deferredName = name;
    }

    public void nullValue() throws IOException {
        u();
        c();
        a.write("null");
    }

    public void value(String value) throws IOException {
        if (value == null) {
            nullValue();
            return;
        }
        u();
        c();
        string(value);
    }

    public void value(boolean value) throws IOException {
        u();
        c();
        a.write(value ? "true" : "false");
    }

    public void value(Number value) throws IOException {
        if (value == null) {
            nullValue();
            return;
        }
        u();
        c();
        // NaN and infinite values are written as their text here, unlike Gson, which throws
        // IllegalArgumentException for them unless the writer is lenient.
        a.write(value.toString());
    }

    private void string(String value) throws IOException {
        a.write('"');
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '"' || ch == '\\') {
                a.write('\\');
                a.write(ch);
            } else if (ch == '\n') {
                a.write("\\n");
            } else if (ch == '\t') {
                a.write("\\t");
            } else if (ch == '\r') {
                a.write("\\r");
            } else if (ch < 0x20 || ch == '\u2028' || ch == '\u2029') {
                a.write(String.format("\\u%04x", (int) ch));
            } else {
                a.write(ch);
            }
        }
        a.write('"');
    }
}
