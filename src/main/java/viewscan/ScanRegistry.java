/*
 * Shares two process-wide tables of scanned views. Both are synchronized and weakly keyed, so
 * views no longer referenced elsewhere drop out.
 */
package viewscan;

import android.view.View;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ScanRegistry {
    /** Views already attached. */
    public static final Set<View> processed = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    /** View → {activity name, root view}. */
    public static final Map<View, Object[]> bindings = Collections.synchronizedMap(new WeakHashMap<>());
}
