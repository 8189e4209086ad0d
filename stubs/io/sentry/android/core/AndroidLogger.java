// Stand-in for Sentry's Android logger: writes through android.util.Log.
package io.sentry.android.core;

import android.util.Log;
import io.sentry.ILogger;
import io.sentry.SentryLevel;

public class AndroidLogger implements ILogger {
    private static final String TAG = "Sentry";

    @Override
    public void log(SentryLevel level, String message, Throwable throwable) {
        Log.println(priority(level), TAG, throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }

    @Override
    public void m(SentryLevel level, String message, Object... args) {
        Log.println(priority(level), TAG, args == null || args.length == 0 ? message : String.format(message, args));
    }

    private static int priority(SentryLevel level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            default:
                return Log.ERROR;
        }
    }
}
