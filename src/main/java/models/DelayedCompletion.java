package models;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Completes its source with null; kind 0 is the only kind. */
public class DelayedCompletion implements Runnable {
    private final int kind;
    private final TaskCompletionSource source;

    public DelayedCompletion(int kind, TaskCompletionSource source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void run() {
        source.trySetResult(null);
    }
}
