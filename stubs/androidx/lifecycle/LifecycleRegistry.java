// Stand-in for AndroidX Lifecycle's LifecycleRegistry: moves its state on each event.
package androidx.lifecycle;

public class LifecycleRegistry {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    public State state = State.INITIALIZED;
    public n_2 lastEvent;

    /**
     * Only records the state, while LifecycleRegistry also checks the main thread and notifies
     * observers.
     */
    public void e(n_2 event) {
        lastEvent = event;
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = State.STARTED;
                break;
            case ON_RESUME:
                state = State.RESUMED;
                break;
            default:
                state = State.DESTROYED;
        }
    }
}
