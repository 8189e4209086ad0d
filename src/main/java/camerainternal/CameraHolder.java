/*
 * Holds one camerainternal controller reference, fixed at construction.
 */
package camerainternal;

public class CameraHolder {
    public final CameraController controller;

    public CameraHolder(CameraController controller) {
        this.controller = controller;
    }
}
