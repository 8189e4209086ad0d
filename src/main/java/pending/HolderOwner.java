/*
 * Keeps a reference to the RefreshController it was built with.
 */
package pending;

public class HolderOwner {
    public final RefreshController controller;

    public HolderOwner(RefreshController controller) {
        this.controller = controller;
    }
}
