// Stand-in for Sentry Android's class loader helper.
package io.sentry.android.core;

import io.sentry.ILogger;
import io.sentry.SentryLevel;

public class O_2 {
    /** The class of that name, or null when it is not on the class path. */
    public static Object b(String className, ILogger logger) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            logger.m(SentryLevel.DEBUG, "Class not available: %s", className);
            return null;
        }
    }
}
