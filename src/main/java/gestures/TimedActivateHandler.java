/*
 * Adds nothing to GestureHandler and keeps its state rules.
 */
package gestures;

public class TimedActivateHandler extends GestureHandler {
}
