/*
 * Pairs a pub/sub subscription with a main-looper timer for one event: whichever comes first, the
 * event or the timeout, claims a shared flag, unsubscribes the listener and runs its callback, and
 * the other side then does nothing.
 */
package com.clevertap.android.signedcall.reporting.internal;

import android.os.Handler;
import android.os.Looper;

import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;

import java.util.concurrent.atomic.AtomicBoolean;

/** Waits for one event; exactly one of the two callbacks runs, then the subscription ends. */
public class SCSubscriberWithTimeout {
    public interface SuccessCallback {
        void onSuccess();
    }

    public interface FailureCallback {
        void onFailure();
    }

    private final SCPubSubEventService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SCSubscriberWithTimeout(SCPubSubEventService service) {
        this.service = service;
    }

    /** timeout in seconds, counted on the main looper. */
    public void subscribe(SCPubSubEvent event, SuccessCallback onSuccess, FailureCallback onFailure, long timeout) {
        // One flag per subscribe call; compareAndSet decides between the publisher's thread and
        // the main thread.
        AtomicBoolean done = new AtomicBoolean(false);
        SCPubSubEventListener listener = new SCPubSubEventListener() {
            @Override
            public Class<?> getSubscriberClass() {
                return SCSubscriberWithTimeout.class;
            }

            @Override
            public void onEventTriggered(SCPubSubEvent e, Object... args) {
                if (done.compareAndSet(false, true)) {
                    // Unsubscribing works during delivery because the service iterates over a
                    // copy-on-write list.
                    service.unsubscribe(event, this);
                    onSuccess.onSuccess();
                }
            }
        };
        service.subscribe(event, listener);
        // The timer is not cancelled when the event wins; it still fires and finds the flag set.
        // Example: timeout 5 runs the check 5000 ms later.
        mainHandler.postDelayed(() -> {
            if (done.compareAndSet(false, true)) {
                service.unsubscribe(event, listener);
                onFailure.onFailure();
            }
        }, timeout * 1000);
    }
}
