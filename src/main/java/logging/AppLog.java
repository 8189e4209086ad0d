/*
 * Logs errors together with their throwable to Android's log under one fixed tag.
 */
package logging;

import android.util.Log;

public final class AppLog {
    private static final String TAG = "App";

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
