/*
 * Runs queued updates in order each time flush is called.
 */
package screens;

import java.util.ArrayList;
import java.util.List;

public class PendingUpdater {
    public final List<Runnable> queue = new ArrayList<>();

    public void flush() {
        // Copying and clearing first means updates queued during the flush wait for the next flush
        // instead of running now.
        List<Runnable> updates = new ArrayList<>(queue);
        queue.clear();
        for (Runnable update : updates) {
            update.run();
        }
    }
}
