/*
 * Empty class used as the menu type in the panel and menu callbacks.
 */
package menu;

public class PanelMenu {
}
