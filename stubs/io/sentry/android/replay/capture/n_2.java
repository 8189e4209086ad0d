// Stand-in for Sentry's created replay segment: the replay event and its recording.
package io.sentry.android.replay.capture;

import io.sentry.D0_2;

public class n_2 {
    public final Object a;
    public final D0_2 b;

    public n_2(Object a, D0_2 b) {
        this.a = a;
        this.b = b;
    }
}
