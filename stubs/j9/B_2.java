// Stand-in for the minified Crashlytics task utils: a direct executor and a blocking wait.
package j9;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class B_2 {
    public static final Executor a = Runnable::run;

    private B_2() {
    }

    public static <T> T a(Task<T> task) throws InterruptedException, ExecutionException {
        CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(a, t -> done.countDown());
        done.await();
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
