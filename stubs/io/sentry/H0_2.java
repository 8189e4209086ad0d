// Stand-in for Sentry's scope: holds its propagation context (trace id b_3, span id c).
package io.sentry;

import io.sentry.protocol.t_2;

public class H0_2 {
    public final Propagation q;

    public H0_2(t_2 traceId, K1_2 spanId) {
        q = new Propagation(traceId, spanId);
    }

    public static class Propagation {
        public final t_2 b_3;
        public final K1_2 c;

        public Propagation(t_2 b_3, K1_2 c) {
            this.b_3 = b_3;
            this.c = c;
        }
    }
}
