// Stand-in for the minified Firebase component container: registered instances and deferred providers by class.
package A2;

import d9.o_2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 implements d9.b {
    private final Map<Class<?>, Object> i;
    private final Map<Class<?>, o_2> d = new HashMap<>();

    public e_2(Map<Class<?>, Object> instances) {
        i = instances;
    }

    public Object a(Class<?> type) {
        return i.get(type);
    }

    public synchronized o_2 h(Class<?> type) {
        return d.computeIfAbsent(type, k -> new o_2());
    }

    /** The report coordinator: the parts reports are built from, in argument order. */
    public static List<Object> m(Object... parts) {
        return Arrays.asList(parts);
    }
}
