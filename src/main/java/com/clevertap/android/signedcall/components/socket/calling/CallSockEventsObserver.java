/*
 * Queues each event with its arguments on the calling thread and posts a dispatcher to the main
 * looper. The static method drains the queue in arrival order and publishes each entry through the
 * pub-sub service.
 */
package com.clevertap.android.signedcall.components.socket.calling;

import android.os.Handler;
import android.os.Looper;

import app.dispatch2.RunnableDispatcher;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Turns call events (answered, hung up) from the socket thread into pub-sub events on the main thread. */
public class CallSockEventsObserver {
    private final SCPubSubEventService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Queue<Object[]> pending = new ConcurrentLinkedQueue<>();

    public CallSockEventsObserver(SCPubSubEventService service) {
        this.service = service;
    }

    public void onEvent(SCPubSubEvent event, Object... args) {
        // The queue is concurrent, so socket-thread adds and the draining poll need no lock.
        pending.add(new Object[]{event, args});
        mainHandler.post(new RunnableDispatcher(this, 21));
    }

    /** Publishes the events queued so far. */
    public static void a(CallSockEventsObserver observer) {
        Object[] queued;
        // Drains until the queue is empty, so one run may publish events from several posts.
        while ((queued = observer.pending.poll()) != null) {
            observer.service.publish((SCPubSubEvent) queued[0], (Object[]) queued[1]);
        }
    }
}
