package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Actions taken on a call (by call id) before its screen existed, replayed once the screen is up. */
public class ActionCacheManager {
    private static ActionCacheManager instance;
    public final Map<String, SCEventCache> cache = new ConcurrentHashMap<>();

    public static synchronized ActionCacheManager getInstance() {
        if (instance == null) instance = new ActionCacheManager();
        return instance;
    }

    public void resetCache() {
        cache.clear();
    }

    /** Replays the cached action for this call, then drops it. */
    public static void a(ActionCacheManager manager, CallConfig callConfig, SCEventCache eventCache) {
        if (eventCache != null) eventCache.service.publish(eventCache.event, callConfig);
        if (callConfig != null && callConfig.getCallId() != null) manager.cache.remove(callConfig.getCallId());
    }

    public static class SCEventCache {
        public final SCPubSubEventService service;
        public final SCPubSubEvent event;

        public SCEventCache(SCPubSubEventService service, SCPubSubEvent event) {
            this.service = service;
            this.event = event;
        }
    }
}
