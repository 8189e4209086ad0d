// Stand-in for the minified Firebase sessions dependencies: one record per subscriber, filled once.
package Ha;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class c_2 {
    public static final c_2 a_4 = new c_2();
    private final Map<d_2, Entry> m = new EnumMap<>(d_2.class);

    public static Entry a(d_2 name) {
        synchronized (a_4) {
            // An unknown name gets a new entry in this stub, whereas Firebase sessions throws for
            // a subscriber that was never added.
            return a_4.m.computeIfAbsent(name, k -> new Entry());
        }
    }

    public static final class Entry {
        public Object b;
        public final Latch a = new Latch();
    }

    public static final class Latch {
        public final CountDownLatch a = new CountDownLatch(1);

        public void e(Object unused) {
            a.countDown();
        }
    }
}
