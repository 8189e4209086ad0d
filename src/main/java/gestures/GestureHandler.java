/*
 * Tracks a gesture's state as an int. activate, end and fail each move it only from certain
 * states, so END and FAILED are never left through these methods.
 */
package gestures;

public class GestureHandler {
    public static final int UNDETERMINED = 0;
    public static final int FAILED = 1;
    public static final int BEGAN = 2;
    public static final int ACTIVE = 4;
    public static final int END = 5;

    public int state = UNDETERMINED;

    /** A began handler becomes active; force also activates an undetermined one. */
    public void activate(boolean force) {
        // Example: UNDETERMINED stays put with activate(false) but becomes ACTIVE with
        // activate(true).
        if (state == BEGAN || (force && state == UNDETERMINED)) {
            state = ACTIVE;
        }
    }

    public void end() {
        // An undetermined handler cannot end; it stays UNDETERMINED.
        if (state == BEGAN || state == ACTIVE) {
            state = END;
        }
    }

    public void fail() {
        // Everything except END and FAILED becomes FAILED.
        if (state == UNDETERMINED || state == BEGAN || state == ACTIVE) {
            state = FAILED;
        }
    }
}
