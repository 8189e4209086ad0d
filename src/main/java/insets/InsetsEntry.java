/*
 * Ties one owner object to the window insets recorded for it.
 */
package insets;

import androidx.core.view.WindowInsetsCompat;

public class InsetsEntry {
    public final Object owner;
    public final WindowInsetsCompat insets;

    public InsetsEntry(Object owner, WindowInsetsCompat insets) {
        this.owner = owner;
        this.insets = insets;
    }
}
