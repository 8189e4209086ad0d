// Stand-in for a minified continuation: fetches settings, caches them and publishes them to the controller.
package l2;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import F9.s_2;
import org.json.JSONObject;

public class j_2 implements SuccessContinuation<Object, Object> {
    private final s_2 a;

    public j_2(s_2 controller, int kind) {
        a = controller;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Task<Object> then(Object signal) throws Exception {
        JSONObject settings = a.f.a(a.b);
        if (settings != null) {
            a.e.b(settings);
            a.a.getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
                    .putString("existing_instance_identifier", a.b.f).apply();
            a.h.set(settings);
            ((TaskCompletionSource<Object>) a.i_2.get()).trySetResult(settings);
        }
        return Tasks.forResult(null);
    }
}
