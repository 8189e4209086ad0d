// Stand-in for Sentry Android's frame counts (total, slow, frozen).
package io.sentry.android.core;

public class d_2 {
    public final int a;
    public final int b;
    public final int c;

    public d_2(int total, int slow, int frozen) {
        a = total;
        b = slow;
        c = frozen;
    }
}
