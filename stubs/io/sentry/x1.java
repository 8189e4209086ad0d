// Stand-in for Sentry's replay type.
package io.sentry;

public enum x1 {
    SESSION,
    BUFFER
}
