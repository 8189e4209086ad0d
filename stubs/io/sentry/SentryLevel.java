// Stand-in for Sentry's SentryLevel (the minified io.sentry.h1_2 is this enum).
package io.sentry;

public enum SentryLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    FATAL
}
