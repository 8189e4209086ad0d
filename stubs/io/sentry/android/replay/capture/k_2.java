// Stand-in for a minified Sentry replay capture strategy.
package io.sentry.android.replay.capture;

public class k_2 extends h_2 {
    public k_2(Object replayId) {
        super(replayId);
    }
}
