/*
 * Generic events take a queue-and-drain path: each is queued with its arguments, and the static
 * drain method publishes them in arrival order. Declines take a separate path. onCallDeclined
 * posts a task carrying CALL_DECLINED and the reason. The static decline method then records the
 * reason on the live call config, reports the status, resets the shared call state to NO_CALL and
 * runs the call-ended callback.
 */
package com.clevertap.android.signedcall.components.socket.signalling;

import android.os.Handler;
import android.os.Looper;

import app.dispatch.DispatchTask;
import app.dispatch2.RunnableDispatcher;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Turns signalling-socket events (socket thread) into pub-sub events on the main thread. */
public class SigSockEventsObserver {
    private final SCPubSubEventService service;
    private final Runnable callEndedPhase;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Queue<Object[]> pending = new ConcurrentLinkedQueue<>();

    public SigSockEventsObserver(SCPubSubEventService service, Runnable callEndedPhase) {
        this.service = service;
        this.callEndedPhase = callEndedPhase;
    }

    public void onEvent(SCPubSubEvent event, Object... args) {
        pending.add(new Object[]{event, args});
        mainHandler.post(new RunnableDispatcher(this, 22));
    }

    public void onCallDeclined(CallStatus.DeclineReason reason) {
        mainHandler.post(new DispatchTask(this, VoIPCallStatus.CALL_DECLINED, reason, 18));
    }

    /** Publishes the events queued so far. */
    public static void c(SigSockEventsObserver observer) {
        Object[] queued;
        // Drains every queued entry, including entries added after this run was posted.
        while ((queued = observer.pending.poll()) != null) {
            observer.service.publish((SCPubSubEvent) queued[0], (Object[]) queued[1]);
        }
    }

    /** The callee declined: the status and reason go to the call-status listeners and the call ends. */
    public static void d(SigSockEventsObserver observer, VoIPCallStatus status, CallStatus.DeclineReason reason) {
        CallConfig callConfig = SCPubSubState.callConfig;
        // Set before publishing so status listeners can read the reason from the config. With no
        // live config the status is still published, with a null config.
        if (callConfig != null) callConfig.setDeclineReason(reason);
        observer.service.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callConfig, status);
        // Reset only after listeners have been told, and before the call-ended callback runs.
        SCPubSubState.callState = SCCallState.NO_CALL;
        if (observer.callEndedPhase != null) observer.callEndedPhase.run();
    }
}
