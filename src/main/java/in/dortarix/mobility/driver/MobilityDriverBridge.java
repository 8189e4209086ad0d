/*
 * Holds at most one pending task and runs it on demand.
 */
package in.dortarix.mobility.driver;

public class MobilityDriverBridge {
    public Runnable scheduled;

    public static void runScheduledTask(MobilityDriverBridge bridge) {
        Runnable task = bridge.scheduled;
        // Cleared before running, so the task runs at most once, while a new task scheduled from
        // inside it stays pending.
        bridge.scheduled = null;
        if (task != null) {
            task.run();
        }
    }
}
