/*
 * Turns any executor into a strict queue: tasks run one after another in the order they were
 * submitted.
 */
package concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks one at a time, in order, on the delegate. */
public class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    /**
     * The task now handed to the delegate, or null when the queue is idle.
     */
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable r) {
        tasks.add(() -> {
            try {
                r.run();
            } finally {
                // In finally, so a task that throws still starts the next one instead of stalling
                // the queue.
                scheduleNext();
            }
        });
        // Starts the chain only when idle; otherwise the running task's finally block picks up the
        // new one.
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
