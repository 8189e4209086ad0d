// Stand-in for AndroidX Work's CoroutineWorker: its job and its result future.
package androidx.work;

import futures.SettableFuture;

public abstract class CoroutineWorker {
    public final WorkerJob a = new WorkerJob();
    public final SettableFuture b = new SettableFuture();
}
