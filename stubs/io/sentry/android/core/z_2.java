// Stand-in for Sentry-Android's main-thread handler holder.
package io.sentry.android.core;

import android.os.Handler;
import android.os.Looper;
import io.sentry.n0_2;

public class z_2 {
    public Object a;
    public n0_2 b;

    public z_2() {
        a = new Handler(Looper.getMainLooper());
    }

    public z_2(n0_2 b) {
        this();
        this.b = b;
    }
}
