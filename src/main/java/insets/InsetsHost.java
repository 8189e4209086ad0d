/*
 * Keeps insets entries in a list, in the order they are added.
 */
package insets;

import java.util.ArrayList;
import java.util.List;

public class InsetsHost {
    public final List<InsetsEntry> entries = new ArrayList<>();
}
