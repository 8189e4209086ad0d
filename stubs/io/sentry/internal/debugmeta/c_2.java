// Stand-in for a minified stack trace trimmer: holds its strategies.
package io.sentry.internal.debugmeta;

public class c_2 {
    public final r9.a_2[] a;

    public c_2(r9.a_2[] strategies) {
        a = strategies;
    }
}
