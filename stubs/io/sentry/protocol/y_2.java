// Stand-in for Sentry's stack trace: its frames and the snapshot flag.
package io.sentry.protocol;

import java.util.List;

public class y_2 {
    public final List<?> a;
    public Boolean c;

    public y_2(List<?> a) {
        this.a = a;
    }
}
