// Stand-in for Play services' Tasks: ready-made and combined tasks.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        Task<TResult> task = new Task<>();
        task.complete(result, null, false);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        Task<TResult> task = new Task<>();
        task.complete(null, exception, false);
        return task;
    }

    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        Task<TResult> task = new Task<>();
        executor.execute(() -> {
            try {
                task.complete(callable.call(), null, false);
            } catch (Exception e) {
                task.complete(null, e, false);
            }
        });
        return task;
    }

    /** Completes when every task has; fails with the last failure, or is cancelled if any was. */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        Task<Void> all = new Task<>();
        List<Task<?>> list = new ArrayList<>(tasks == null ? List.of() : tasks);
        if (list.isEmpty()) {
            all.complete(null, null, false);
            return all;
        }
        AtomicInteger left = new AtomicInteger(list.size());
        Exception[] failure = new Exception[1];
        boolean[] canceled = new boolean[1];
        for (Task<?> task : list) {
            task.addOnCompleteListener(Runnable::run, done -> {
                synchronized (failure) {
                    if (done.isCanceled()) {
                        canceled[0] = true;
                    } else if (done.getException() != null) {
                        failure[0] = done.getException();
                    }
                }
                if (left.decrementAndGet() == 0) {
                    // The library fails with an ExecutionException counting the failed tasks and
                    // carrying a failure as cause; here the last failure itself is used.
                    all.complete(null, failure[0], failure[0] == null && canceled[0]);
                }
            });
        }
        return all;
    }
}
