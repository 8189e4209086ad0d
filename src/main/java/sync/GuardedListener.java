package sync;

/** Forwards events to its listener until muted. */
public class GuardedListener {
    public final EventListener listener;
    public volatile boolean muted;

    public GuardedListener(EventListener listener) {
        this.listener = listener;
    }
}
