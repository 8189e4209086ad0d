/*
 * Keeps one listener list per event and calls the listeners on the publishing thread.
 */
package com.clevertap.android.signedcall.pubsub;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Synchronous in-process event bus; listeners may (un)subscribe while an event is delivered. */
public class SCPubSubEventService {
    private final Map<SCPubSubEvent, List<SCPubSubEventListener>> listeners = new ConcurrentHashMap<>();

    public void subscribe(SCPubSubEvent event, SCPubSubEventListener listener) {
        List<SCPubSubEventListener> list = listeners.computeIfAbsent(event, e -> new CopyOnWriteArrayList<>());
        // An equal listener subscribed twice is kept once, so it runs once per publish.
        if (!list.contains(listener)) list.add(listener);
    }

    public void unsubscribe(SCPubSubEvent event, SCPubSubEventListener listener) {
        List<SCPubSubEventListener> list = listeners.get(event);
        if (list != null) list.remove(listener);
    }

    public void publish(SCPubSubEvent event, Object... args) {
        List<SCPubSubEventListener> list = listeners.get(event);
        if (list == null) return;
        // The copy-on-write list iterates over a snapshot, so a listener unsubscribing inside its
        // callback neither throws nor changes this delivery; a listener that throws stops the
        // rest.
        for (SCPubSubEventListener listener : list) listener.onEventTriggered(event, args);
    }
}
