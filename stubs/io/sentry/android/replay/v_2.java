// Stand-in for Sentry's screenshot scheduler: holds the current recorder.
package io.sentry.android.replay;

public class v_2 {
    public p_2 f;

    public v_2(p_2 f) {
        this.f = f;
    }
}
