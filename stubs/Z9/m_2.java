// Stand-in for a minified continuation: the first finished task wins the race.
package Z9;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class m_2 implements Continuation<Object, Object> {
    private final TaskCompletionSource<Object> a;

    public m_2(int kind, TaskCompletionSource<Object> race) {
        a = race;
    }

    @Override
    public Object then(Task<Object> task) {
        if (task.isSuccessful()) {
            a.trySetResult(task.getResult());
        } else {
            a.trySetException(task.getException());
        }
        return null;
    }
}
