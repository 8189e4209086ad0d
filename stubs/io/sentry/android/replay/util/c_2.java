// Stand-in for Sentry's replay persisting task: the segment key and the options.
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class c_2 {
    public final String a;
    public final SentryOptions b;

    public c_2(String a, SentryOptions b) {
        this.a = a;
        this.b = b;
    }
}
