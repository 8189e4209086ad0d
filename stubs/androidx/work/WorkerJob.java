// Stand-in for the coroutine Job behind AndroidX Work's CoroutineWorker.
package androidx.work;

import java.util.concurrent.CancellationException;

public class WorkerJob {
    public volatile boolean cancelled;
    public CancellationException cause;

    public synchronized void c(CancellationException cause) {
        if (!cancelled) {
            cancelled = true;
            this.cause = cause;
        }
    }
}
