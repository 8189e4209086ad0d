// Stand-in for Play services' TaskCompletionSource: the writing side of a one-shot Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationToken token) {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            // The library throws DuplicateTaskCompletionException, a subclass of this exception.
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public boolean trySetException(Exception exception) {
        return task.complete(null, exception, false);
    }
}
