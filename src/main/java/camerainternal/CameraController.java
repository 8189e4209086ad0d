/*
 * Each reopen call adds one attempt and sets the state to OPENING.
 */
package camerainternal;

public class CameraController {
    public CameraState state = CameraState.CLOSED;
    public int reopenAttempts;

    public void reopen(boolean fromReopenTask) {
        reopenAttempts++;
        state = CameraState.OPENING;
    }
}
