/*
 * Holds a PanelBar of its own and the callback it was given.
 */
package panel;

public class PanelHost {
    public final PanelBar bar = new PanelBar();
    public final PanelCallback callback;

    public PanelHost(PanelCallback callback) {
        this.callback = callback;
    }
}
