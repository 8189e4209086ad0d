// Stand-in for Play services' CancellationToken: tells once that its source was cancelled.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationToken {
    private final List<Runnable> callbacks = new ArrayList<>();
    private boolean cancelled;

    public synchronized boolean isCancellationRequested() {
        return cancelled;
    }

    synchronized void onCanceledRequested(Runnable callback) {
        if (cancelled) {
            callback.run();
        } else {
            callbacks.add(callback);
        }
    }

    void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable callback : toRun) {
            callback.run();
        }
    }
}
