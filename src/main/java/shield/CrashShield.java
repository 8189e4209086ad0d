package shield;

import android.util.Log;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** A feature that crashed once is blocked from running again. */
public class CrashShield {
    private static final Set<Object> blocked = Collections.synchronizedSet(new HashSet<>());

    public static boolean isBlocked(Object key) {
        return blocked.contains(key);
    }

    public static void report(Throwable error, Object key) {
        Log.e("CrashShield", "Blocked " + key, error);
        blocked.add(key);
    }
}
