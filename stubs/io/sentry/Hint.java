// Stand-in for Sentry's Hint: the payload it carries and, in f, the replay recording.
package io.sentry;

public class Hint {
    public final Object data;
    public Object f;

    public Hint(Object data) {
        this.data = data;
    }
}
