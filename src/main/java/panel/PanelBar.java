/*
 * Owns a MenuView that is created together with the bar.
 */
package panel;

public class PanelBar {
    public final MenuView view = new MenuView();
}
