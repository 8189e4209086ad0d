/*
 * Holds a reference to one camera controller and has no behavior of its own.
 */
package camera;

public class ReopenTask {
    public final CameraController controller;

    public ReopenTask(CameraController controller) {
        this.controller = controller;
    }
}
