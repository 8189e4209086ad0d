/*
 * Thread factory that numbers its threads from 1 and sets the Android thread priority inside each
 * new thread before its task runs.
 */
package app.multi;

import android.os.Process;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names pool threads "name-N" and runs them at the given Android thread priority. */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final int priority;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(() -> {
            // setThreadPriority applies to the calling thread, so it has to run inside the new
            // thread rather than in newThread.
            Process.setThreadPriority(priority);
            r.run();
        }, name + "-" + count.incrementAndGet());
    }
}
