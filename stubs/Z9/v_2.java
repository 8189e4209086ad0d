// Stand-in for a minified scope callback: binds the gesture's transaction to a scope that has none.
package Z9;

import io.sentry.I_2;
import io.sentry.android.core.internal.gestures.f_2;

public class v_2 implements I_2.TransactionCallback {
    private final f_2 a;
    private final I_2 b;

    public v_2(int kind, f_2 gestures, I_2 scope) {
        a = gestures;
        b = scope;
    }

    @Override
    public void a(Object transaction) {
        if (transaction == null) {
            b.t = a.a;
        }
    }
}
