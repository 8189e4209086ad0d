// Stand-in for the minified Firebase deferred provider: handlers run once a value is there.
package d9;

import ea.a_2;
import java.util.ArrayList;
import java.util.List;

public class o_2 implements ea.b {
    private final List<a_2> w = new ArrayList<>();
    private Object v;

    @Override
    public synchronized Object get() {
        return v;
    }

    public void a(a_2 handler) {
        synchronized (this) {
            if (v == null) {
                w.add(handler);
                return;
            }
        }
        handler.c(this);
    }

    /**
     * Unlike Firebase's, a second call overwrites instead of throwing.
     */
    public void b(Object value) {
        List<a_2> waiting;
        synchronized (this) {
            v = value;
            waiting = new ArrayList<>(w);
            w.clear();
        }
        for (a_2 handler : waiting) {
            handler.c(this);
        }
    }
}
