// Stand-in for the core analytics SDK's background task: runs a callable, then its success listeners.
package com.clevertap.android.sdk.task;

import android.util.Log;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class Task<T> {
    private final Executor executor;
    private final List<OnSuccessListener<T>> listeners = new CopyOnWriteArrayList<>();

    Task(Executor executor) {
        this.executor = executor;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        listeners.add(listener);
        return this;
    }

    public void execute(String name, Callable<T> callable) {
        executor.execute(() -> {
            try {
                T result = callable.call();
                for (OnSuccessListener<T> l : listeners) l.onSuccess(result);
            } catch (Exception e) {
                // A failure is only logged here, while the SDK task passes it to its failure
                // listeners.
                Log.d("CTTask", name + " failed: " + e);
            }
        });
    }
}
