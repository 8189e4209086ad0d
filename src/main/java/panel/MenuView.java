/*
 * Reports whether its menu is showing from a flag that is set from outside.
 */
package panel;

public class MenuView {
    public boolean menuShowing;

    public boolean isMenuShowing() {
        return menuShowing;
    }
}
