/*
 * Tests the call controller through the API's shared core state: ending a call, returning to a
 * call screen and reading the call state. Inputs are set by writing the static SCPubSubState
 * fields and the DataStore singleton, which the controller reads when each method runs.
 */
package com.clevertap.android.signedcall.callmanagement;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.*;
import com.clevertap.android.signedcall.utils.DataStore;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCCallControllerTest {
    private Application app;
    private SCCallController controller;

    @Before public void setUp() throws Exception {
        app = reset();
        SignedCallAPI.getInstance().setCoreState(app);
        controller = SignedCallAPI.getInstance().getCallController();
    }

    @Test
    public void endCallPublishesHangupOnlyForTheOngoingScreen() {
        AtomicInteger hangups = new AtomicInteger();
        SignedCallAPI.getInstance().getCoreState().getPubSubStore().getPubSubEventService().subscribe(
                SCPubSubEvent.INITIATE_HANGUP, listener(e -> hangups.incrementAndGet()));
        // With the live tag set to outgoing, endCall publishes nothing. Only the call made while
        // the tag is ongoing is counted, which gives 1.
        DataStore.getInstance().setLiveFragmentTag("outgoing");
        controller.endCall();
        DataStore.getInstance().setLiveFragmentTag("ongoing");
        controller.endCall();
        assertEquals(1, hangups.get());
    }

    @Test
    public void getBackToCallReopensTheCallScreen() {
        // With no call config and no VoIP busy flag, getBackToCall returns false.
        assertFalse(controller.getBackToCall(app));
        SCPubSubState.callConfig = new CallConfig("r", "outgoing", "alice", "bob", null);
        // With a call config set and the busy flag on, it returns true and starts an activity.
        DataStore.getInstance().setClientBusyOnVoIP(true);
        assertTrue(controller.getBackToCall(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The config is passed as the callConfig parcelable extra, so the receiver's cuid can be
        // read back from the started Intent.
        assertEquals("bob", started.<CallConfig>getParcelableExtra("callConfig").getReceiverCuid());
    }

    @Test
    public void getCallStateDefaultsToNoCall() {
        // A null state is reported as NO_CALL, and a state that is set is returned unchanged.
        SCPubSubState.callState = null;
        assertEquals(SCCallState.NO_CALL, controller.getCallState());
        SCPubSubState.callState = SCCallState.OUTGOING_CALL;
        assertEquals(SCCallState.OUTGOING_CALL, controller.getCallState());
    }
}
