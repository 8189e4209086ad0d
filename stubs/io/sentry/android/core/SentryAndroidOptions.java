// Stand-in for Sentry's SentryAndroidOptions.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public class SentryAndroidOptions extends SentryOptions {
    private boolean enablePerformanceV2;
    /**
     * This stub has no setter, so it always stays true; Sentry's own options have
     * setEnableFramesTracking to turn it off.
     */
    private boolean enableFramesTracking = true;

    public boolean isEnablePerformanceV2() {
        return enablePerformanceV2;
    }

    public void setEnablePerformanceV2(boolean enablePerformanceV2) {
        this.enablePerformanceV2 = enablePerformanceV2;
    }

    public boolean isEnableFramesTracking() {
        return enableFramesTracking;
    }
}
