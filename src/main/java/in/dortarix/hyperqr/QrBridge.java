/*
 * Holds at most one pending task and runs it on demand.
 */
package in.dortarix.hyperqr;

public class QrBridge {
    public Runnable scheduled;

    public static void runScheduled(QrBridge bridge) {
        Runnable task = bridge.scheduled;
        // Cleared before running, so the task runs once, and a task that schedules a new one keeps
        // it.
        bridge.scheduled = null;
        if (task != null) {
            task.run();
        }
    }
}
