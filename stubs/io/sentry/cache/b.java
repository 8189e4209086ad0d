// Stand-in for a minified Sentry cache over its options.
package io.sentry.cache;

import io.sentry.SentryOptions;

public class b {
    public final SentryOptions a;

    public b(SentryOptions options) {
        a = options;
    }
}
