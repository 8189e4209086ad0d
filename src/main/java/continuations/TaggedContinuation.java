package continuations;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Continuation whose target depends on the kind; kind 8 targets a ModelLoader. */
public final class TaggedContinuation implements Continuation {
    public final Object target;
    public final int kind;

    public TaggedContinuation(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** Kind 8: the finished download wait is followed as it ended. */
    @Override
    public Object then(Task task) {
        return task;
    }
}
