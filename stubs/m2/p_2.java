// Stand-in for a minified WorkManager: per-context work registry, cancelled by tag.
package m2;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class p_2 {
    private static p_2 instance;
    private final Map<String, List<Future<?>>> workByTag = new ConcurrentHashMap<>();

    public static synchronized p_2 L(Context context) {
        if (instance == null) instance = new p_2();
        return instance;
    }

    /** Cancels all work tagged with tag. */
    public void J(String tag) {
        List<Future<?>> work = workByTag.remove(tag);
        if (work != null) for (Future<?> f : work) f.cancel(true);
    }
}
