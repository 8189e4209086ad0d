// Stand-in for the minified Crashlytics background worker: runs callables on its executor.
package j9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Worker {
    public final Executor a;

    public Worker(Executor executor) {
        a = executor;
    }

    public <T> Task<T> j(Callable<T> job) {
        return Tasks.call(a, job);
    }
}
