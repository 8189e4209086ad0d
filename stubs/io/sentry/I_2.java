// Stand-in for the minified Sentry Scope.
package io.sentry;

import java.util.ArrayList;
import java.util.List;

public class I_2 {
    public final List<d_2> a = new ArrayList<>();
    public final List<Object> p = new ArrayList<>();
    public String b;
    public Object t;
    private Object r;

    public void c(Object replayId) {
        r = replayId;
    }

    public Object C() {
        return r;
    }

    /**
     * Every breadcrumb is kept, with no cap, unlike Sentry's Scope, which bounds the list by
     * maxBreadcrumbs.
     */
    public void e(d_2 breadcrumb) {
        a.add(breadcrumb);
    }

    public void v(String screen) {
        b = screen;
    }

    public void D(TransactionCallback callback) {
        callback.a(t);
    }

    public void m(com.facebook.react.devsupport.v_2 processor) {
        p.add(processor);
    }

    public interface TransactionCallback {
        void a(Object transaction);
    }
}
