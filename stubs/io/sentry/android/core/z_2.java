// Stand-in for Sentry Android's main-thread handler holder.
package io.sentry.android.core;

import android.os.Handler;
import android.os.Looper;
import io.sentry.n0_2;

public class z_2 {
    /** A Handler on the main looper. */
    public final Object a;
    public final n0_2 b;

    public z_2() {
        this(null);
    }

    public z_2(n0_2 source) {
        a = new Handler(Looper.getMainLooper());
        b = source;
    }
}
