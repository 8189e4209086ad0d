// Stand-in for the core analytics SDK's executor factory, one set of executors per account.
package com.clevertap.android.sdk.task;

import com.clevertap.android.sdk.CleverTapInstanceConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CTExecutorFactory {
    private static final Map<String, CTExecutors> executors = new ConcurrentHashMap<>();

    public static CTExecutors executors(CleverTapInstanceConfig config) {
        return executors.computeIfAbsent(config.getAccountId(), id -> new CTExecutors());
    }
}
