/*
 * Holds the gesture handler that is currently set, which may be null.
 */
package gesturehost;

import gestures.GestureHandler;

public class RootHelper {
    public GestureHandler handler;
}
