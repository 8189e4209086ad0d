/*
 * Callback for SCPubSubEventService, receiving each published event with the publisher's
 * arguments.
 */
package com.clevertap.android.signedcall.pubsub;

public interface SCPubSubEventListener {
    Class<?> getSubscriberClass();

    void onEventTriggered(SCPubSubEvent event, Object... args);
}
