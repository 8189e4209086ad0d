package com.clevertap.android.signedcall.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class SCThreadUtils {

    /** Runs the callable on the main thread and waits up to timeoutMs for its result (null if none). */
    public static <T> T callOnMainThread(Callable<T> callable, long timeoutMs) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                a(result, callable, latch);
            } catch (Exception e) {
                Log.d("[SignedCall]", "main-thread call failed: " + e);
            }
        });
        latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        return result.get();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(AtomicReference ref, Callable<?> callable, CountDownLatch latch) throws Exception {
        try {
            ref.set(callable.call());
        } finally {
            latch.countDown();
        }
    }
}
