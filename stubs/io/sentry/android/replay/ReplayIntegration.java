// Stand-in for Sentry's session-replay integration: options, hub and the end of replay recovery.
package io.sentry.android.replay;

import io.sentry.IHub;
import io.sentry.SentryOptions;

public class ReplayIntegration {
    public final SentryOptions c;
    public final IHub d;
    /** The recovered replay id, "" when nothing was recovered. */
    public String recoveredId;
    public boolean recoveryDone;

    public ReplayIntegration(SentryOptions c, IHub d) {
        this.c = c;
        this.d = d;
    }

    public void i(String replayId) {
        recoveredId = replayId;
        recoveryDone = true;
    }
}
