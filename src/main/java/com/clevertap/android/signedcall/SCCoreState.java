/*
 * Holds the SDK's process-wide objects: six references fixed at construction, a per-class map of
 * deduplicators created on first request, and a session config that is either set directly or
 * loaded from preferences. getSessionConfig reads the string saved under activeSession only while
 * no config is held in memory. setSessionConfig changes memory only and writes nothing back.
 */
package com.clevertap.android.signedcall;

import android.content.Context;

import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBackButtonManager;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.reporting.internal.SCSubscriberWithTimeout;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.validation.deduplicator.DeDuplicator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the SDK keeps for the process, built by SignedCallFactory. */
public class SCCoreState {
    private final Context context;
    private final SCPubSubStore pubSubStore;
    private final SCCoreHandlers coreHandlers;
    private final SCBackButtonManager backButtonManager;
    private final SCSubscriberWithTimeout subscriberWithTimeout;
    private final ActionCacheManager actionCacheManager;
    /**
     * ConcurrentHashMap.computeIfAbsent is atomic per key, so concurrent callers asking for the
     * same class get one shared deduplicator.
     */
    private final Map<Class<?>, DeDuplicator<?>> deDuplicators = new ConcurrentHashMap<>();
    /**
     * volatile makes a config set on one thread visible to others; the lazy load is not locked, so
     * two threads may both parse it.
     */
    private volatile SignedCallSessionConfig sessionConfig;

    public SCCoreState(Context context, SCPubSubStore pubSubStore, SCCoreHandlers coreHandlers,
            SCBackButtonManager backButtonManager, SCSubscriberWithTimeout subscriberWithTimeout,
            ActionCacheManager actionCacheManager) {
        this.context = context;
        this.pubSubStore = pubSubStore;
        this.coreHandlers = coreHandlers;
        this.backButtonManager = backButtonManager;
        this.subscriberWithTimeout = subscriberWithTimeout;
        this.actionCacheManager = actionCacheManager;
    }

    public Context getContext() {
        return context;
    }

    public SCPubSubStore getPubSubStore() {
        return pubSubStore;
    }

    public SCCoreHandlers getCoreHandlers() {
        return coreHandlers;
    }

    public SCBackButtonManager getBackButtonManager() {
        return backButtonManager;
    }

    public SCSubscriberWithTimeout getSubscriberWithTimeout() {
        return subscriberWithTimeout;
    }

    public ActionCacheManager getActionCacheManger() {
        return actionCacheManager;
    }

    @SuppressWarnings("unchecked")
    public <T> DeDuplicator<T> getDeDuplicator(Class<T> type) {
        // The cast holds because this method is the map's only writer, and it always stores a
        // DeDuplicator under its own class key.
        return (DeDuplicator<T>) deDuplicators.computeIfAbsent(type, t -> new DeDuplicator<T>());
    }

    /** The session saved by the last init is loaded when none was set in this process. */
    public SignedCallSessionConfig getSessionConfig() {
        // If nothing was saved, the field stays null and every call reads preferences again; a
        // parsed non-null config is cached.
        if (sessionConfig == null) {
            String saved = SCStorageHelper.getString(context, "activeSession", null);
            if (saved != null) sessionConfig = SignedCallSessionConfig.createInstance(saved);
        }
        return sessionConfig;
    }

    public void setSessionConfig(SignedCallSessionConfig sessionConfig) {
        this.sessionConfig = sessionConfig;
    }
}
