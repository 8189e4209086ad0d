// Stand-in for the minified Crashlytics core: the parts it was built from and the state setup writes.
package j9;

import android.content.Context;
import io.sentry.f1_2;
import java.util.concurrent.ExecutorService;

public class s_2 {
    public final Context a;
    public final F9.T_2 b;
    public final Object c;
    public final z_2 i;
    public final o9.b j;
    public final Object l;
    public final ExecutorService m;
    public final Worker n;
    public final j_2 o;
    public final g9.b p;
    public final c9.k_2 q;
    public f1_2 e;
    public f1_2 f;
    public boolean g;
    public p_2 h;

    public s_2(T8.g_2 app, z_2 ids, g9.b nativeComponent, F9.T_2 arbiter, Object breadcrumbs,
            Object analytics, o9.b store, ExecutorService executor, j_2 sessions, c9.k_2 remoteConfig) {
        a = app.a;
        i = ids;
        p = nativeComponent;
        b = arbiter;
        c = breadcrumbs;
        l = analytics;
        j = store;
        m = executor;
        o = sessions;
        q = remoteConfig;
        n = new Worker(executor);
    }
}
