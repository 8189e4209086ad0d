package com.clevertap.android.signedcall.utils;

import android.content.Context;
import android.os.PowerManager;

/** One wake lock for the call (the proximity screen-off lock while the phone is at the ear). */
public class WakeLockUtils {
    private static PowerManager.WakeLock wakeLock;

    public static synchronized void holdWakeLock(Context context, int level) {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(level, "SignedCall:call");
        }
        if (!wakeLock.isHeld()) wakeLock.acquire();
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) wakeLock.release();
    }
}
