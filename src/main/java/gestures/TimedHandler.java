/*
 * Records that its timer elapsed, then tries to activate without force.
 */
package gestures;

public class TimedHandler extends GestureHandler {
    public boolean timerElapsed;

    public void onTimerElapsed() {
        timerElapsed = true;
        // Without force, only a BEGAN handler becomes ACTIVE; other states stay as they are.
        activate(false);
    }
}
