/*
 * The four states a camera controller moves through; tryOpen sets OPENING.
 */
package camera;

public enum ControllerState {
    CLOSED,
    PENDING_OPEN,
    OPENING,
    OPENED
}
