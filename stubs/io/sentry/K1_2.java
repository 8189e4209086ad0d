// Stand-in for Sentry's SpanId.
package io.sentry;

public final class K1_2 {
    private final String id;

    public K1_2(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
