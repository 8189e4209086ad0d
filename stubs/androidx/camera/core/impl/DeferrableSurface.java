// Stand-in for CameraX's DeferrableSurface: use count, close state and termination future.
package androidx.camera.core.impl;

import android.util.Log;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DeferrableSurface {
    /** Surfaces created, and surfaces not yet terminated. */
    public static final AtomicInteger g = new AtomicInteger();
    public static final AtomicInteger h = new AtomicInteger();

    public final Object a = new Object();
    public int b;
    public boolean c;
    private final CompletableFuture<Void> termination = new CompletableFuture<>();
    public final Future<Void> e = termination;

    public DeferrableSurface() {
        // This stub counts every construction, whereas CameraX updates these counters only when
        // its debug logging is on.
        h.incrementAndGet();
        g.incrementAndGet();
    }

    public void close() {
        synchronized (a) {
            c = true;
            if (b == 0) {
                termination.complete(null);
            }
        }
    }

    public void e(int alive, int created, String msg) {
        Log.d("DeferrableSurface", msg + " [alive: " + alive + ", created: " + created + "] " + this);
    }
}
