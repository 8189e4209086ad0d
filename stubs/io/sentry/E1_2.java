// Stand-in for a minified Sentry tracer: listener, finish request, idle timer and finish status.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public class E1_2 {
    public Listener q;
    public final Finish f = new Finish();
    public final Timer r = new Timer();
    public final List<Object> c = new ArrayList<>();
    public Object s;

    /** It may finish once no child span is open. */
    public boolean v() {
        return c.isEmpty();
    }

    public void l() {
        r.e = null;
        q("ok", null);
    }

    public void q(Object status, Object unused) {
        s = status;
    }

    public interface Listener {
        void a(H1_2 session);
    }

    public static final class Finish {
        public boolean a;
        public Object b;
    }

    public static final class Timer {
        public Object e;
        public boolean d;
    }
}
