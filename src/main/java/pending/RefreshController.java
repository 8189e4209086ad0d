/*
 * Counts refresh calls and runs the optional action on each one.
 */
package pending;

public class RefreshController {
    public Runnable action;
    public int refreshCount;

    public void refresh() {
        refreshCount++;
        if (action != null) {
            action.run();
        }
    }
}
