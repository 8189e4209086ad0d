package callbacks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.CancellationException;

/** Continuation whose target depends on the kind; kind 4 only holds an animation controller. */
public final class TaggedCallback implements Continuation {
    public final Object target;
    public final int kind;

    public TaggedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 17: ends a model load, passing a failure on and giving null on success. */
    @Override
    public Object then(Task task) throws Exception {
        if (!task.isSuccessful()) {
            Exception failure = task.getException();
            throw failure != null ? failure : new CancellationException("Model load canceled");
        }
        return null;
    }
}
