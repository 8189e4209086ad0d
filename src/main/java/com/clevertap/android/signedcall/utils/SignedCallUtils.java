/*
 * Small device, storage and threading helpers for calls, plus the network-quality decision made
 * before a call. That decision combines a latency score with an optional answer from the app's
 * handler.
 */
package com.clevertap.android.signedcall.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.sdk.task.CTExecutors;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.SCNetworkQualityHandler;

public class SignedCallUtils {
    /**
     * Bound to the main looper at class load, so every runnable posted through it runs on the main
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** True when both the device and the app's target are above the given API level. */
    public static boolean isDeviceAndApplicationTargetsAbove(Context context, int apiLevel) {
        // Both comparisons are strict: with apiLevel 32, a device on 33 with target 33 passes, but
        // either one at 32 fails.
        return Build.VERSION.SDK_INT > apiLevel && context.getApplicationInfo().targetSdkVersion > apiLevel;
    }

    public static boolean isPushPermissionGranted(Context context) {
        return context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static void keepSignallingSocketConnectionOpen(Context context, boolean keepOpen) {
        SCStorageHelper.putBoolean(context, "keepSignallingSocketOpened", keepOpen);
    }

    public static void delayedHandler(int delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is only queued.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }

    public static void dismissIncomingCallNotification(Context context) {
        CallNotificationHandler.getInstance(context).removeNotification("incoming");
    }

    /**
     * Score 0..100 falls linearly from 100 at no latency to 0 at the benchmark latency. The app's
     * handler decides when it answers within the callback timeout; otherwise the score must reach
     * the benchmark score.
     */
    public static boolean isNetworkBandwidthGood(long pingMs, SignedCallSessionConfig config, CTExecutors executors,
            SCNetworkQualityHandler handler) {
        // Example: a ping of 150 ms with benchmark 300 gives 100 - 15000/300 = 50, and a ping of 0
        // gives 100. A ping at or over the benchmark gives 0 after clamping. A benchmark of 0 is
        // treated as 1, so any ping of 1 ms or more scores 0.
        int score = (int) Math.max(0, Math.min(100, 100 - 100 * pingMs / Math.max(1, config.getBenchmarkPingLatency())));
        if (handler != null) {
            try {
                Boolean answer = SCThreadUtils.callWithTimeout(executors,
                        () -> handler.onNetworkQualityResponse(score), config.getCallbackInvocationTimeout());
                // A null answer falls through to the score check below, whether the handler ran
                // past the timeout, threw or returned null.
                if (answer != null) return answer;
            } catch (InterruptedException e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "network quality handler interrupted");
            }
        }
        return score >= config.getBenchmarkLatencyScore();
    }
}
