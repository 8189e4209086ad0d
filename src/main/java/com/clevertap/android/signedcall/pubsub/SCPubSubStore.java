/*
 * Bundles the event service supplied by the caller with a mutations object created per store, so
 * holders reach event publishing and call-state writes through one reference.
 */
package com.clevertap.android.signedcall.pubsub;

public class SCPubSubStore {
    private final SCPubSubEventService pubSubEventService;
    private final SCPubSubMutations mutations = new SCPubSubMutations();

    public SCPubSubStore(SCPubSubEventService pubSubEventService) {
        this.pubSubEventService = pubSubEventService;
    }

    public SCPubSubEventService getPubSubEventService() {
        return pubSubEventService;
    }

    public SCPubSubMutations getMutations() {
        return mutations;
    }
}
