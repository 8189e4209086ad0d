// Stand-in for the core analytics SDK's executors: an IO pool shared by an account's tasks.
package com.clevertap.android.sdk.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CTExecutors {
    private final ExecutorService io = Executors.newFixedThreadPool(4);

    public <T> Task<T> ioTask() {
        return new Task<>(io);
    }
}
