/*
 * Tracks a session's state as an int and reports each change to an optional listener.
 */
package camerainternal;

import java.util.function.BiConsumer;

public class SessionNode {
    public static final int OPEN = 0;
    public static final int READY = 1;
    public static final int CLOSED = 2;

    public int state = OPEN;
    /** Told (session, new state) on each notification. */
    public BiConsumer<SessionNode, Integer> listener;

    public void notifyClosed(SessionNode session) {
        update(session, CLOSED);
    }

    public void notifyReady(SessionNode session) {
        update(session, READY);
    }

    /**
     * The state is stored before the listener runs, so the listener sees it already updated; with
     * no listener, only the state changes.
     */
    private void update(SessionNode session, int newState) {
        state = newState;
        if (listener != null) {
            listener.accept(session, newState);
        }
    }
}
