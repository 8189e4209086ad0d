// Stand-in for the core analytics SDK's instance config: account id and region.
package com.clevertap.android.sdk;

import android.content.Context;

public class CleverTapInstanceConfig {
    private final String accountId;
    private final String accountRegion;

    private CleverTapInstanceConfig(String accountId, String accountRegion) {
        this.accountId = accountId;
        this.accountRegion = accountRegion;
    }

    /** Here the region is the Signed Call domain ("host:port") the instance hands out. */
    public static CleverTapInstanceConfig createInstance(Context context, String accountId, String accountToken,
            String accountRegion) {
        return new CleverTapInstanceConfig(accountId, accountRegion);
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountRegion() {
        return accountRegion;
    }
}
