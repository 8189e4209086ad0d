/*
 * Re-evaluates a target through StatusEvaluator and, only when the result differs from the stored
 * status, stores it and forwards it to the optional listener.
 */
package monitor;

/** Keeps the last status of its target and tells its listener when it changes. */
public class StateMonitor implements StatusListener {
    public final Object target;
    public final StatusListener listener;
    public Boolean status;

    public StateMonitor(Object target, StatusListener listener) {
        this.target = target;
        this.listener = listener;
    }

    public static void refresh(StateMonitor monitor) {
        Boolean now = StatusEvaluator.evaluate(monitor.target);
        // status starts as null, so the first refresh always reports; now is never null because
        // evaluate always returns a boxed boolean.
        if (!now.equals(monitor.status)) {
            // The status is stored first, so the listener sees the monitor already updated.
            monitor.onResult(now);
            if (monitor.listener != null) {
                monitor.listener.onResult(now);
            }
        }
    }

    @Override
    public void onResult(Boolean ok) {
        status = ok;
    }
}
