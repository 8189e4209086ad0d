/*
 * Wraps one Dialog in a public mutable field that the constructor sets.
 */
package support;

import android.app.Dialog;

public class DialogHolder {
    public Dialog dialog;

    public DialogHolder(Dialog dialog) {
        this.dialog = dialog;
    }
}
