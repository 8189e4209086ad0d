/*
 * Completion state guarded by one lock object; complete() sets the flag and wakes every thread
 * waiting on that lock.
 */
package app.dispatch2;

/** Counts outstanding completions; reaching zero completes it. */
public class PendingCounter {
    public final Object lock = new Object();
    public boolean canceled;
    public long remaining;
    public Exception failure;
    public boolean completed;

    public PendingCounter(long count) {
        remaining = count;
    }

    public void complete() {
        synchronized (lock) {
            completed = true;
            lock.notifyAll();
        }
    }
}
