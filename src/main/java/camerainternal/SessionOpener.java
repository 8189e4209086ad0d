/*
 * Marks an opener as opened, then runs and clears its pending callback.
 */
package camerainternal;

public class SessionOpener {
    public boolean opened;
    public Runnable onOpened;

    public static void finishOpen(SessionOpener opener) {
        opener.opened = true;
        Runnable callback = opener.onOpened;
        // The callback is cleared before it runs, so a later finishOpen skips it unless a new one
        // has been set.
        opener.onOpened = null;
        if (callback != null) {
            callback.run();
        }
    }
}
