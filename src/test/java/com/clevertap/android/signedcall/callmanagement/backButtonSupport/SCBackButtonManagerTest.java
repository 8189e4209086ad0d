/*
 * Checks how the back-button manager turns cancel and hangup actions into pub-sub emit events and
 * VoIP call status callbacks. setUp feeds both kinds of output into the single list seen: statuses
 * from the registered status listener, and every EMIT_CANCEL or EMIT_END_CALL event. Each
 * assertion therefore also fixes their relative order. The manager and the event service come from
 * the same core state, so events published on the service reach the manager's subscriptions.
 */
package com.clevertap.android.signedcall.callmanagement.backButtonSupport;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;

import com.clevertap.android.signedcall.enums.*;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.*;
import com.clevertap.android.signedcall.utils.DataStore;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCBackButtonManagerTest {
    private SCBackButtonManager manager;
    private SCPubSubEventService service;
    private final List<Object> seen = new ArrayList<>();
    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh call
     * config that has no call id.
     */
    private final CallConfig call = new CallConfig("r", "outgoing", "alice", "bob", null);

    @Before public void setUp() throws Exception {
        android.app.Application app = reset();
        SignedCallAPI api = SignedCallAPI.getInstance();
        api.setCoreState(app);
        manager = api.getCoreState().getBackButtonManager();
        service = api.getCoreState().getPubSubStore().getPubSubEventService();
        api.registerVoIPCallStatusListener((c, status) -> seen.add(status));
        for (SCPubSubEvent e : new SCPubSubEvent[]{SCPubSubEvent.EMIT_CANCEL, SCPubSubEvent.EMIT_END_CALL}) {
            service.subscribe(e, listener(seen::add));
        }
    }

    /**
     * Without a call id, no EMIT_CANCEL goes out. The failure is delivered to the outgoing call
     * response held in DataStore, yet CALL_CANCELLED is still reported.
     */
    @Test
    public void cancelCallWithoutCallIdIsAFailure() {
        AtomicReference<Object> failure = new AtomicReference<>();
        DataStore.getInstance().setOutgoingCallResponse(callResponse(failure));
        manager.cancelCall(null, call);
        assertEquals(CallException.InvalidActionDueToIncompleteSignalingSetup, failure.get());
        assertEquals(List.of(VoIPCallStatus.CALL_CANCELLED), seen);
    }

    /**
     * With a call id, the cancel event comes before the status callback and the ring end epoch is
     * recorded.
     */
    @Test
    public void cancelCallEmitsTheCancel() {
        call.setCallId("c1");
        manager.cancelCall(null, call);
        assertEquals(List.of(SCPubSubEvent.EMIT_CANCEL, VoIPCallStatus.CALL_CANCELLED), seen);
        assertTrue(SCPubSubState.getEpochStore().ringTimeEndEpoch > 0);
    }

    @Test
    public void hangupEmitsEndReportsCallOverAndEndsThePhase() {
        SCPubSubState.callConfig = call;
        SignedCallAPI.canProcessCallRequest = false;
        // Subscribes the manager before publishing, so it handles the INITIATE_HANGUP event below.
        manager.subscribeToOngoingScreenEvents();
        service.publish(SCPubSubEvent.INITIATE_HANGUP);
        // A local hangup emits EMIT_END_CALL before reporting CALL_OVER. It also marks this side
        // as the initiator with a user-initiated reason and clears the current call config.
        assertEquals(List.of(SCPubSubEvent.EMIT_END_CALL, VoIPCallStatus.CALL_OVER), seen);
        assertTrue(call.isHangupInitiator());
        assertEquals(CallStatus.DisconnectReason.USER_INITIATED, call.getCallEndReason());
        assertNull(SCPubSubState.callConfig);
    }

    @Test
    public void remoteHangupReportsTheDisconnectReason() {
        call.setCallEndReason(CallStatus.DisconnectReason.NETWORK_LOSS);
        SCPubSubState.callConfig = call;
        manager.subscribeToOngoingScreenEvents();
        service.publish(SCPubSubEvent.ON_HANGUP_CALL);
        // A remote hangup emits nothing and reports CALL_OVER, then CALL_DROPPED for the stored
        // network loss reason. The initiator flag stays unset.
        assertEquals(List.of(VoIPCallStatus.CALL_OVER, VoIPCallStatus.CALL_DROPPED), seen);
        assertFalse(call.isHangupInitiator());
    }

    @Test
    public void ongoingSubscriptionsAreIdempotent() {
        // Repeated subscribe and unsubscribe calls are tolerated. After unsubscribing, a
        // reconnecting event leaves the state at CONNECTED and the timer start epoch reads 0.
        manager.subscribeToOngoingScreenEvents();
        manager.subscribeToOngoingScreenEvents();
        service.publish(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED);
        assertEquals(SCConnectionState.CONNECTED, SCCallStateManager.getConnectionState());
        assertTrue(SCCallStateManager.getTimerStartEpoch() > 0);
        manager.unSubscribeToAllEvents();
        manager.unSubscribeToAllEvents();
        service.publish(SCPubSubEvent.UPDATE_UI_STATE_TO_RECONNECTING);
        assertEquals(SCConnectionState.CONNECTED, SCCallStateManager.getConnectionState());
        assertEquals(0, SCCallStateManager.getTimerStartEpoch());
    }
}
