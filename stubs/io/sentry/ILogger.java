// Stand-in for Sentry's ILogger, with both forms its callers use.
package io.sentry;

public interface ILogger {
    void log(SentryLevel level, String message, Throwable throwable);

    void m(SentryLevel level, String message, Object... args);
}
