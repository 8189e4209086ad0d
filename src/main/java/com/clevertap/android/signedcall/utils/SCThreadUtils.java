/*
 * Runs a callable on the CleverTap IO executor while the caller waits on a latch with a time
 * limit, passing the result back through an AtomicReference.
 */
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.sdk.task.CTExecutors;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SCThreadUtils {

    /** Runs the callable on another IO thread and waits up to timeoutMs for its result (null if none). */
    public static <T> T callWithTimeout(CTExecutors executors, Callable<T> callable, long timeoutMs)
            throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        executors.<Void>ioTask().execute("callWithTimeout", () -> {
            a(result, callable, latch);
            return null;
        });
        // The await's boolean is ignored. On timeout the method returns whatever the reference
        // holds, which is null unless the callable already finished; a result that arrives later
        // is set but never read.
        latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        return result.get();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(AtomicReference ref, Callable<?> callable, CountDownLatch latch) throws Exception {
        try {
            ref.set(callable.call());
        } finally {
            // Counting down in finally releases the waiter at once even when the callable throws,
            // and in that case the reference stays null.
            latch.countDown();
        }
    }
}
