/*
 * Three camera states; reopen moves a controller to OPENING.
 */
package camerainternal;

public enum CameraState {
    CLOSED,
    OPENING,
    REOPENING
}
