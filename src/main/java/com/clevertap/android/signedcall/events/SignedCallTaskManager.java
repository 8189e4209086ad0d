/*
 * Runs every posted task on one shared background thread, in submission order. Any Exception is
 * logged and swallowed so later tasks still run.
 */
package com.clevertap.android.signedcall.events;

import com.clevertap.android.signedcall.init.SignedCallAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for the SDK's event work, in order. */
public class SignedCallTaskManager {
    private static final SignedCallTaskManager instance = new SignedCallTaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SignedCallTaskManager getInstance() {
        return instance;
    }

    public void postAsyncSafely(String name, Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                // The name only labels the log line; an Error is not caught here.
                SignedCallAPI.getLogger().debug("[SignedCall]", name + " failed: " + e);
            }
        });
    }
}
