// Stand-in for AndroidX Activity's queue of pending actions, drained on the main thread.
package androidx.activity;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public final List<Runnable> pending = new ArrayList<>();

    public static void a(j_2 queue) {
        synchronized (queue.pending) {
            for (Runnable r : queue.pending) {
                r.run();
            }
            queue.pending.clear();
        }
    }
}
