// Stand-in for a minified Sentry replay capture strategy with persisted properties.
package io.sentry.android.replay.capture;

public class t_2 extends h_2 {
    public final Property l = new Property();

    public t_2(Object replayId) {
        super(replayId);
    }
}
