// Stand-in for the minified Crashlytics controller: opens sessions and marks crashes.
package j9;

import android.content.Context;
import io.sentry.f1_2;
import java.io.IOException;

public class p_2 {
    public final Context a;
    public final Worker e;
    public final o9.b d;
    public final f1_2 f;
    public final Object b, c, g, h, i, m, j, l, o;
    public String k;
    public Thread.UncaughtExceptionHandler n;

    public p_2(Context context, Worker worker, Object ids, Object arbiter, o9.b store, f1_2 crashMarker,
            Object appData, Object userMetadata, Object logs, Object reports, Object nativeComponent,
            Object analytics, Object sessions) {
        a = context;
        e = worker;
        b = ids;
        c = arbiter;
        d = store;
        f = crashMarker;
        g = appData;
        h = userMetadata;
        i = logs;
        m = reports;
        j = nativeComponent;
        l = analytics;
        o = sessions;
    }

    /** A crash leaves the crash marker for the next start. */
    public void a(Thread thread, Throwable error) {
        try {
            // Only the marker is made; the error goes unrecorded, unlike Crashlytics, which writes
            // a fatal event.
            f.a().createNewFile();
        } catch (IOException ignored) {
        }
    }
}
