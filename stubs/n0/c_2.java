// Stand-in for a minified result callback: passes the result to the wrapped function.
package n0;

import java.util.function.Function;

public class c_2 {
    public final Function<Object, Object> a;

    public c_2(Function<Object, Object> callback) {
        a = callback;
    }

    public Object invoke(Object result) {
        return a.apply(result);
    }
}
