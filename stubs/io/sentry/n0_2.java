// Stand-in for a Sentry shared default instance, handed to the Android main-thread holder.
package io.sentry;

public final class n0_2 {
    public static final n0_2 a = new n0_2();
}
