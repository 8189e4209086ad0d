// Stand-in for the core analytics SDK's per-instance state holder.
package com.clevertap.android.sdk;

public class CoreState {
    private final CleverTapInstanceConfig config;

    CoreState(CleverTapInstanceConfig config) {
        this.config = config;
    }

    public CleverTapInstanceConfig getConfig() {
        return config;
    }
}
