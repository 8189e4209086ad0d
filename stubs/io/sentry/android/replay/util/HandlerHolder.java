// Stand-in for Sentry's main-thread handler holder.
package io.sentry.android.replay.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerHolder {
    public final Handler handler = new Handler(Looper.getMainLooper());
}
