// Stand-in for the minified Firebase Remote Config component: one config per namespace.
package Ba;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class s_2 implements Ea.a_2 {
    private final Executor e;
    private final Map<String, Config> m = new HashMap<>();

    public s_2(Executor executor) {
        e = executor;
    }

    public synchronized Config b(String namespace) {
        return m.computeIfAbsent(namespace, n -> new Config(new State(new Ca.d_2(), e)));
    }

    public static final class Config {
        public final State k;

        Config(State state) {
            k = state;
        }
    }

    /** Rollouts state: the source, the executor subscribers hear on, and the subscribers. */
    public static final class State {
        public final Ca.d_2 a;
        public final Executor c;
        public final Set<Object> d = ConcurrentHashMap.newKeySet();

        State(Ca.d_2 source, Executor executor) {
            a = source;
            c = executor;
        }
    }
}
