// Stand-in for Sentry's shared no-op instance.
package io.sentry;

public final class n0_2 {
    public static final n0_2 a = new n0_2();
}
