// Stand-in for the minified Crashlytics settings controller: cached settings by cache policy.
package F9;

import android.content.Context;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;

public class s_2 {
    public Context a;
    public q9.e_2 b;
    public j9.l_2 c;
    public U4.t_2 d;
    public q9.a_2 e;
    public Gd.v_2 f;
    public T_2 g;
    public AtomicReference<Object> h;
    public AtomicReference<Object> i_2;

    public Object b(q9.c_2 policy) {
        JSONObject cached = e.a();
        if (cached == null || policy == q9.c_2.USE_CACHE && cached.optLong("expires_at") < d.a()) {
            return null;
        }
        return cached;
    }
}
