// Stand-in for a minified continuation: logs a failed settings load.
package p8;

import android.util.Log;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class e_2 implements Continuation<Object, Object> {
    public e_2(int kind) {
    }

    @Override
    public Object then(Task<Object> task) {
        if (!task.isSuccessful()) {
            Log.w("FirebaseCrashlytics", "Settings not loaded", task.getException());
        }
        return null;
    }
}
