/*
 * Drives an outgoing call through a socket wrapper and a pub/sub service. The constructor installs
 * socket observers and subscribes one listener to six events, which become app status callbacks,
 * system events, hangup or cancel emits, or a switch to the ongoing-call state.
 * onCallRequestInitiated emits the call request. Its reply runs on the main thread and either
 * records the server's call id and reports the call as placed, or goes through fail. fail
 * annotates the failure and hands it to SCCallFailureHandler, which comes back to
 * onCallEndedPhase. That teardown clears the shared call state and may reinitialize the SDK.
 */
package com.clevertap.android.signedcall;

import android.app.Application;
import android.content.Context;

import com.clevertap.android.signedcall.callmanagement.backButtonSupport.SCBroadcastManager;
import com.clevertap.android.signedcall.components.socket.calling.CallSockEventsObserver;
import com.clevertap.android.signedcall.components.socket.signalling.SigSockEventsObserver;
import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.events.SCSystemEvent;
import com.clevertap.android.signedcall.events.SCSystemEventInfo;
import com.clevertap.android.signedcall.events.SignedCallTaskManager;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.SCVoIPCallStatusListener;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;
import com.clevertap.android.signedcall.utils.WakeLockUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A call's life: the request goes out over signalling, outcomes and statuses go to the app, and
 * everything is released when the call ends.
 */
public class SCVoIPCallLifecycleHandler implements ISCVoIPCallLifeCycle {
    private final Context context;
    private final SCPubSubEventService service;

    public SCVoIPCallLifecycleHandler(Context context, SCPubSubEventService service) {
        this.context = context;
        this.service = service;
        // The signalling observer receives onCallEndedPhase as its end-of-call callback, so
        // endings seen on the socket run the same teardown.
        SocketIOManager.setObservers(new SigSockEventsObserver(service, this::onCallEndedPhase),
                new CallSockEventsObserver(service));
        // listener is a field initializer, and Java runs field initializers before the constructor
        // body, so it is already non-null here even though it is declared below.
        for (SCPubSubEvent event : new SCPubSubEvent[]{SCPubSubEvent.REPORT_VOIP_CALL_STATUS,
                SCPubSubEvent.RAISE_CALL_OVER_EVENT, SCPubSubEvent.RAISE_CANCEL_EVENT, SCPubSubEvent.EMIT_END_CALL,
                SCPubSubEvent.EMIT_CANCEL, SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED}) {
            // One listener handles all six events through a single switch; its getSubscriberClass
            // names this class.
            service.subscribe(event, listener);
        }
    }

    private final SCPubSubEventListener listener = new SCPubSubEventListener() {
        @Override
        public Class<?> getSubscriberClass() {
            return SCVoIPCallLifecycleHandler.class;
        }

        @Override
        public void onEventTriggered(SCPubSubEvent event, Object... args) {
            // When present, the first argument is taken as the call config; otherwise the shared
            // config in SCPubSubState is used. A first argument that is not a CallConfig throws
            // ClassCastException.
            CallConfig callConfig = args.length > 0 ? (CallConfig) args[0] : SCPubSubState.callConfig;
            switch (event) {
                case REPORT_VOIP_CALL_STATUS:
                    SCVoIPCallStatusListener statusListener = DataStore.getInstance().getVoipCallStatusListener();
                    // A status is delivered only if the app registered a listener and a non-null
                    // status came as the second argument. For example,
                    // UPDATE_UI_STATE_TO_CONNECTED publishes (config, CALL_ANSWERED), which ends
                    // up here.
                    if (statusListener != null && args.length > 1 && args[1] != null) statusListener.callStatus(callConfig, (VoIPCallStatus) args[1]);
                    break;
                case RAISE_CALL_OVER_EVENT:
                // Call-over and cancel both raise the same SC_END system event.
                case RAISE_CANCEL_EVENT:
                    raiseSystemEvent(SCSystemEvent.SC_END, callConfig);
                    break;
                case EMIT_END_CALL:
                    // With no arguments and no shared config, emit receives null and sends
                    // nothing.
                    emit("hangup", callConfig);
                    break;
                case EMIT_CANCEL:
                    emit("cancel", callConfig);
                    break;
                case UPDATE_UI_STATE_TO_CONNECTED:
                    // Records the voice start time, marks the call as ongoing and stops any
                    // playing sound. It then publishes CALL_ANSWERED on the same service, which
                    // this listener also receives as REPORT_VOIP_CALL_STATUS.
                    SCPubSubState.getEpochStore().setVoiceExchangeStartEpoch();
                    SCPubSubState.callState = SCCallState.ONGOING_CALL;
                    SoundPlayerUtils.getSoundPlayer().stopSound();
                    service.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callConfig, VoIPCallStatus.CALL_ANSWERED);
                    break;
                default:
                    break;
            }
        }
    };

    private void emit(String event, CallConfig callConfig) {
        // Without a config there is no call id to send, so the emit is skipped.
        if (callConfig == null) return;
        try {
            // Replies to hangup and cancel are ignored, and emit's result is not used here, unlike
            // the call request.
            SocketIOManager.emit(event, new JSONObject().put("callId", callConfig.getCallId()), reply -> { });
        } catch (JSONException ignored) {
            // constant key, string value
        }
    }

    private void raiseSystemEvent(SCSystemEvent event, CallConfig callConfig) {
        // The timestamp is taken on the calling thread, so the event carries the time it was
        // raised, not the time the async task runs.
        long now = System.currentTimeMillis();
        SignedCallTaskManager.getInstance().postAsyncSafely("raiseSystemEvent", () ->
                SignedCallAPI.getInstance().pushSCSystemEvent(event, new SCSystemEventInfo(callConfig), now));
    }

    /** Sends the request; the server's ack carries the call id (success) or an error. */
    @Override
    public void onCallRequestInitiated(SCCallRequest callRequest, SCCoreState coreState) {
        // The config is read once and captured by the reply lambda, so the reply is handled
        // against this call's config even after teardown clears the shared one.
        CallConfig callConfig = SCPubSubState.callConfig;
        boolean sent = false;
        try {
            // putOpt leaves callContext out when it is null, so the request then has no such key.
            JSONObject request = new JSONObject().put("requestId", callRequest.getRequestId())
                    .put("initiator", callRequest.getInitiatorCuid()).put("receiver", callRequest.getReceiverCuid())
                    .putOpt("callContext", callRequest.getCallContext());
            // emit's boolean result tells whether the request went out, and the reply is moved to
            // the main thread before it is handled.
            sent = SocketIOManager.emit("call", request,
                    reply -> SignedCallUtils.runOnMainThread(() -> onCallReply(callConfig, reply)));
        } catch (JSONException ignored) {
            // string values only
        }
        // Also reached if building the JSON threw, because sent is still false; the failure path
        // then ends the call.
        if (!sent) {
            fail(callConfig, CallException.SignallingSocketConnectionRequiredException);
            return;
        }
        // Receivers are registered only after the request went out; teardown unregisters them.
        SCBroadcastManager.getInstance((Application) context).registerReceivers();
    }

    private void onCallReply(CallConfig callConfig, Object[] reply) {
        // A reply whose first element is not a JSONObject becomes an empty answer and therefore
        // counts as a failure.
        JSONObject answer = reply.length > 0 && reply[0] instanceof JSONObject ? (JSONObject) reply[0] : new JSONObject();
        // A missing callId gives null. For example, {"callId":"c1"} succeeds, while {"error":"x"}
        // or an empty reply fails.
        String callId = answer.optString("callId", null);
        if (callId == null || callConfig == null) {
            fail(callConfig, CallException.CallRequestFailedException);
            return;
        }
        // The server's id is set on the config before the success annotation and the status
        // publish read it.
        callConfig.setCallId(callId);
        SCAnnotationsHandler.getInstance().sendCallAnnotation(callConfig,
                DataStore.getInstance().getOutgoingCallResponse(), SCAnnotationsHandler.SUCCESS, null);
        // Reports CALL_IS_PLACED through the service, which reaches the app's status listener
        // through this class's own subscription.
        service.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callConfig, VoIPCallStatus.CALL_IS_PLACED);
        raiseSystemEvent(SCSystemEvent.SC_OUTGOING, callConfig);
    }

    /**
     * Annotates the failure together with the outgoing-call response, then hands off to a new
     * failure handler, which logs it and calls onCallEndedPhase on this object.
     */
    private void fail(CallConfig callConfig, CallException e) {
        SCAnnotationsHandler.getInstance().sendCallAnnotation(callConfig,
                DataStore.getInstance().getOutgoingCallResponse(), SCAnnotationsHandler.FAILURE, e);
        SCCallFailureHandler.getInstance(this).handleFailure(callConfig, e);
    }

    /** Safe to run more than once. */
    @Override
    public void onCallEndedPhase() {
        // Core state can be null, and then unsubscribing the back-button manager is skipped.
        SCCoreState coreState = SignedCallAPI.getInstance().getCoreState();
        if (coreState != null) coreState.getBackButtonManager().unSubscribeToAllEvents();
        SCBroadcastManager broadcastManager = SCBroadcastManager.getInstance((Application) context);
        // Audio routing and receivers are released first, then sound and the wake lock, then the
        // shared call state; the SDK reset check comes last.
        broadcastManager.resetSco();
        broadcastManager.unRegisterReceivers();
        SoundPlayerUtils.getSoundPlayer().stopSound();
        WakeLockUtils.releaseWakeLock();
        DataStore.getInstance().setLiveFragmentTag(null);
        // With the shared config cleared, later listener events that carry no arguments get a null
        // config, so their emits are skipped.
        SCPubSubState.callConfig = null;
        SCPubSubState.callRequest = null;
        SignedCallAPI.getInstance().resetCallFlags(0);
        // The domain reset flag is removed before reinitializing, so a second teardown does not
        // reinitialize again.
        if (SCStorageHelper.getBoolean(context, "needSdkResetForDomain", false)) {
            SCStorageHelper.remove(context, "needSdkResetForDomain");
            SignedCallAPI.getInstance().reinitializeSdk(context);
        }
    }
}
