// Stand-in for Play services' thread preconditions.
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.Looper;

public final class F_2 {
    public static void d(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }
}
