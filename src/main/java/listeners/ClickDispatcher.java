/*
 * Handles a click according to its op code.
 */
package listeners;

import actions.ClickAction;
import android.view.View;

/** A click handler chosen by op. */
public class ClickDispatcher implements View.OnClickListener {
    private final ClickAction action;
    private final int op;

    public ClickDispatcher(ClickAction action, int op) {
        this.action = action;
        this.op = op;
    }

    @Override
    public void onClick(View view) {
        // The op is checked only at click time, so an unsupported one builds fine and fails when
        // clicked.
        switch (op) {
            case 9:
                // With op 9 and a null action, the click does nothing.
                if (action != null) {
                    action.run();
                }
                break;
            default:
                throw new IllegalArgumentException("op " + op);
        }
    }
}
