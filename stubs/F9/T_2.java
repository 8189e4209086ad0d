// Stand-in for the minified Crashlytics data-collection arbiter: signals from the stored collection flag.
package F9;

import android.content.SharedPreferences;
import com.google.android.gms.tasks.TaskCompletionSource;

public class T_2 {
    static final String KEY = "firebase_crashlytics_collection_enabled";
    public final Object d = new Object();
    public final TaskCompletionSource<Object> g = new TaskCompletionSource<>();
    public final TaskCompletionSource<Object> e = new TaskCompletionSource<>();

    public T_2(T8.g_2 app) {
        SharedPreferences prefs = app.a.getSharedPreferences("com.google.firebase.crashlytics", 0);
        boolean enabled = prefs.getBoolean(KEY, true);
        if (enabled) {
            g.trySetResult(null);
            // This stub reads only the stored flag; Crashlytics falls back to the manifest setting
            // when none is stored.
            if (prefs.contains(KEY)) {
                e.trySetResult(null);
            }
        }
    }
}
