/*
 * Declares a single action with no arguments and no result, invoked through run().
 */
package actions;

public interface ClickAction {
    void run();
}
