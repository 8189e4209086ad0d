package camera;

/** Opens the camera through the opener it was given; tracks its state and attempts. */
public class CameraController {
    public ControllerState state = ControllerState.CLOSED;
    public int openAttempts;
    private final Runnable opener;

    public CameraController(Runnable opener) {
        this.opener = opener;
    }

    public void tryOpen(boolean fromRetry) {
        state = ControllerState.OPENING;
        openAttempts++;
        opener.run();
    }
}
