// Stand-in for Sentry's cached replay segment.
package io.sentry.android.replay;

import io.sentry.RecordingEvent;
import io.sentry.x1;
import java.util.Date;
import java.util.List;

public class d_2 {
    public final q_2 a;
    public final i b;
    public final Date c;
    public final int d;
    public final long e;
    public final x1 f;
    public final String g;
    public final List<RecordingEvent> h;

    /** (config, cache, start, segmentId, duration, type, screenAtStart, events) */
    public d_2(q_2 a, i b, Date c, int d, long e, x1 f, String g, List<RecordingEvent> h) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
