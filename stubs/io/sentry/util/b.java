// Stand-in for a minified Sentry lazy value.
package io.sentry.util;

public interface b {
    Object d();
}
