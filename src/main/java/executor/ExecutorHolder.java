/*
 * Gives one shared holder of a Handler bound to the main looper.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

/** The main-thread handler model work runs on. */
public final class ExecutorHolder {
    private static ExecutorHolder instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized lazy creation, so concurrent first callers all get the same single instance.
     */
    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
