// Stand-in for Sentry's screenshot recorder state.
package io.sentry.android.replay;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import io.sentry.SentryOptions;
import io.sentry.android.replay.util.HandlerHolder;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class p_2 {
    public final q_2 a;
    public final SentryOptions b;
    public final HandlerHolder c;
    public final FrameCallback d;
    public final WeakReference<View> f;
    /** Root-view to bitmap scale. */
    public final Matrix k = new Matrix();
    /** Content changed since the last capture. */
    public final AtomicBoolean l = new AtomicBoolean(true);
    /** Capturing; false while paused. */
    public final AtomicBoolean m = new AtomicBoolean(true);
    /** The last frame handed on. */
    public Bitmap n;

    public p_2(q_2 a, SentryOptions b, HandlerHolder c, FrameCallback d, View root) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.f = new WeakReference<>(root);
        k.preScale(a.c, a.d);
    }
}
