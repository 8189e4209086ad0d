/*
 * Handles call events when no call screen UI is showing. While subscribed to the ongoing-screen
 * events, its listener updates SCCallStateManager on connect and reconnect and re-applies mute. It
 * also runs the hangup sequence: it may emit end-call, then stamps the end epochs, raises the
 * call-over event and reports status, and finally enters the call-ended phase. cancelCall ends an
 * outgoing call and always reports it as cancelled. Only the ongoing subscription touches the
 * pub/sub service; the incoming and outgoing ones only track a flag. Unsubscribing the outgoing or
 * ongoing screen also stops the cancel countdown or the call timer.
 */
package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import android.content.Context;
import android.text.TextUtils;

import com.clevertap.android.signedcall.ISCVoIPCallLifeCycle;
import com.clevertap.android.signedcall.SCCallFailureHandler;
import com.clevertap.android.signedcall.SCCoreHandlers;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.SCConnectionState;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;

public class SCBackButtonManager {

    private final SCPubSubEventService pubSubEventService;
    private final ISCVoIPCallLifeCycle voIPCallLifecycleHandler;
    /**
     * These flags make each subscribe method rebuild its registration once and make each
     * unsubscribe method a no-op when nothing is subscribed.
     */
    private boolean isIncomingScreenSubscribed = false;
    private boolean isOutgoingScreenSubscribed = false;
    private boolean isOngoingScreenSubscribed = false;

    public SCBackButtonManager(SCPubSubEventService pubSubEventService, ISCVoIPCallLifeCycle iscVoIPCallLifecycle) {
        this.pubSubEventService = pubSubEventService;
        this.voIPCallLifecycleHandler = iscVoIPCallLifecycle;
    }

    /**
     * Publishing errors are logged and swallowed, so the rest of the hangup sequence still runs.
     */
    private void endCall(CallConfig callerData) {
        try {
            pubSubEventService.publish(SCPubSubEvent.EMIT_END_CALL, callerData);
        } catch (Exception e) {
            SignedCallAPI.getLogger().
                    debug("[SignedCall]", "Error while initiating the end_call event from back state: ", e);

        }
    }

    /**
     * The flag is true for INITIATE_HANGUP, which marks the call config as the hangup initiator
     * and emits end-call. It is false for ON_HANGUP_CALL, where no end-call is emitted.
     */
    private void hangupCall(boolean byPassEmitEndCall) {
        try {
            // If no call config is stored, the next line throws. The catch logs it, and the
            // finally still runs the ended phase, so the lifecycle handler is told in either case.
            CallConfig callerData = SCPubSubState.getCallConfig();
            callerData.setHangupInitiator(byPassEmitEndCall);
            if (byPassEmitEndCall) {
                endCall(callerData);
            }
            SCPubSubState.getEpochStore().setVoiceExchangeEndEpoch();
            SCPubSubState.getEpochStore().setDropOffDuration();
            raiseScEndSystemEvent(callerData);
            reportCallbackEvent(callerData);
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "exception while handling hangup with no call screen UI");
        } finally {
            executeCallEndedPhase();
        }
    }

    /**
     * CALL_OVER is always reported. A second status derived from the end reason follows unless the
     * user ended the call. For example, a reason left null is set to USER_INITIATED by
     * raiseScEndSystemEvent just before this runs, so only CALL_OVER is sent.
     */
    private void reportCallbackEvent(CallConfig callerData) {
        pubSubEventService.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callerData, VoIPCallStatus.CALL_OVER);
        if (!CallStatus.DisconnectReason.USER_INITIATED.equals(callerData.getCallEndReason()))
            pubSubEventService.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callerData,
                    VoIPCallStatus.fromDisconnectReason((CallStatus.DisconnectReason) callerData.getCallEndReason()));
    }

    /**
     * An empty call id is treated as incomplete signaling setup: a call annotation is sent and the
     * failure handler takes over. Otherwise the ring-time end is stamped, and the cancel event is
     * raised and then emitted.
     */
    public void cancelCall(Context context, CallConfig callerData) {
        try {
            if (TextUtils.isEmpty(callerData.getCallId())) {
                CallException error = CallException.InvalidActionDueToIncompleteSignalingSetup;
                SCAnnotationsHandler.getInstance().sendCallAnnotation(callerData,
                        DataStore.getInstance().getOutgoingCallResponse(), 2, error);
                SCCallFailureHandler.getInstance(voIPCallLifecycleHandler).handleFailure(callerData, error);
            } else {
                SCPubSubState.getEpochStore().setRingTimeEndEpoch();
                pubSubEventService.publish(SCPubSubEvent.RAISE_CANCEL_EVENT, callerData);
                pubSubEventService.publish(SCPubSubEvent.EMIT_CANCEL, callerData);
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while cancelling the outgoing call after back press: " +
                    e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            // CALL_CANCELLED is reported in every case, even after an exception. The sound is
            // stopped only when a context was passed.
            pubSubEventService.publish(SCPubSubEvent.REPORT_VOIP_CALL_STATUS, callerData, VoIPCallStatus.CALL_CANCELLED);
            if (context != null) {
                SoundPlayerUtils.getSoundPlayer().stopSound();
            }

        }


    }

    public void executeCallEndedPhase() {
        if (voIPCallLifecycleHandler != null) {
            voIPCallLifecycleHandler.onCallEndedPhase();
        }
    }

    /**
     * A null end reason defaults to USER_INITIATED before publishing. This also decides whether
     * reportCallbackEvent sends a second status.
     */
    public void raiseScEndSystemEvent(CallConfig callerData) {
        if (callerData.getCallEndReason() == null) {
            callerData.setCallEndReason(CallStatus.DisconnectReason.USER_INITIATED);
        }
        pubSubEventService.publish(SCPubSubEvent.RAISE_CALL_OVER_EVENT, callerData);
    }

    public void subscribeToIncomingScreenEvents() {
        // Unsubscribing first clears the flag, so the check below always passes and the flag is
        // set afresh.
        unSubscribeToIncomingScreenEvents();
        if (!isIncomingScreenSubscribed) {
            isIncomingScreenSubscribed = true;
        }
    }

    public void subscribeToOngoingScreenEvents() {
        // Removing any earlier registration first keeps the listener from being added twice for
        // one event. That removal also stops the call timer, which restarts on the next connected
        // event.
        unSubscribeToOngoingScreenEvents();
        if (!isOngoingScreenSubscribed) {
            pubSubEventService.subscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, ongoingScreenListener);
            pubSubEventService.subscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_RECONNECTING, ongoingScreenListener);
            pubSubEventService.subscribe(SCPubSubEvent.RESTORE_MUTE_ACTION, ongoingScreenListener);
            pubSubEventService.subscribe(SCPubSubEvent.INITIATE_HANGUP, ongoingScreenListener);
            pubSubEventService.subscribe(SCPubSubEvent.ON_HANGUP_CALL, ongoingScreenListener);
            isOngoingScreenSubscribed = true;
        }
    }

    public void subscribeToOutgoingScreenEvents() {
        unSubscribeToOutgoingScreenEvents();
        if (!isOutgoingScreenSubscribed) {
            isOutgoingScreenSubscribed = true;
        }
    }


    public void unSubscribeToAllEvents() {
        unSubscribeToIncomingScreenEvents();
        unSubscribeToOutgoingScreenEvents();
        unSubscribeToOngoingScreenEvents();

    }

    public void unSubscribeToIncomingScreenEvents() {
        if (isIncomingScreenSubscribed) {
            isIncomingScreenSubscribed = false;
        }
    }

    public void unSubscribeToOngoingScreenEvents() {
        if (isOngoingScreenSubscribed) {
            pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, ongoingScreenListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_RECONNECTING, ongoingScreenListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.RESTORE_MUTE_ACTION, ongoingScreenListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.INITIATE_HANGUP, ongoingScreenListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.ON_HANGUP_CALL, ongoingScreenListener);
            isOngoingScreenSubscribed = false;
            // Stopping the timer here pairs with the startTimer call made on
            // UPDATE_UI_STATE_TO_CONNECTED.
            SCCallStateManager.stopTimer();
        }
    }

    public void unSubscribeToOutgoingScreenEvents() {
        if (isOutgoingScreenSubscribed) {
            isOutgoingScreenSubscribed = false;
            // This stops the cancel-button countdown whenever an outgoing subscription is dropped,
            // including through unSubscribeToAllEvents.
            SCCallStateManager.stopCancelBtnCountdown();
        }
    }

    private final SCPubSubEventListener ongoingScreenListener = new SCPubSubEventListener() {

        @Override
        public Class<?> getSubscriberClass() {
            return SCBackButtonManager.class;
        }

        @Override
        public void onEventTriggered(SCPubSubEvent event, Object... args) {
            // Events not listed here reach default and are ignored.
            switch (event) {
                case UPDATE_UI_STATE_TO_CONNECTED:
                    SCCallStateManager.setConnectionState(SCConnectionState.CONNECTED);
                    // The timer is started on every connected update, including after a reconnect.
                    SCCallStateManager.startTimer();
                    break;
                case UPDATE_UI_STATE_TO_RECONNECTING:
                    SCCallStateManager.setConnectionState(SCConnectionState.RECONNECTING);
                    break;
                case INITIATE_HANGUP:
                    hangupCall(true);
                    break;
                case ON_HANGUP_CALL:
                    hangupCall(false);
                    break;
                case RESTORE_MUTE_ACTION:
                    SCCoreHandlers coreHandlers = SignedCallAPI.getInstance().getCoreState().getCoreHandlers();
                    // Mute is re-applied only when the call state says muted and a SIP handler
                    // exists. Nothing is ever unmuted here.
                    if (SCCallStateManager.isMuted() && coreHandlers != null && coreHandlers.getSipHandler() != null) {
                        coreHandlers.getSipHandler().mute();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
