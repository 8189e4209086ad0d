/*
 * Runs SignedCallAPI end to end against local HTTPS backend and signalling servers that are
 * started once for the class. init validates the configuration, then handshakes, authenticates and
 * opens the signalling socket, and reports through initResponse into outcome. call goes through
 * the signalling socket and a request gate, and reports through callResponse into callOutcome.
 * Other tests cover stored endpoints, logout, missed call notifications, system events, listener
 * setters and log gating. The API, DataStore, SCPubSubState and SocketIOManager are shared across
 * the process, so every test begins from reset and a new core SDK instance.
 */
package com.clevertap.android.signedcall.init;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.os.Looper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.enums.SCCallState;
import com.clevertap.android.signedcall.events.*;
import com.clevertap.android.signedcall.exception.*;
import com.clevertap.android.signedcall.interfaces.*;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.utils.*;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignedCallAPITest {
    private Application app;
    private CleverTapAPI cleverTap;
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final AtomicReference<Object> callOutcome = new AtomicReference<>();
    /**
     * Field initializers run for each test instance, so every test gets its own init listener
     * bound to its own outcome.
     */
    private final SignedCallInitResponse initResponse = initResponse(outcome);

    @BeforeClass public static void startServers() throws Exception { start(); }

    @AfterClass public static void stopServers() { stop(); }

    @Before public void setUp() throws Exception {
        app = reset();
        cleverTap = cleverTap(app);
    }

    /**
     * Waits for both the init outcome and an authenticated socket, because the call tests need the
     * socket authenticated and not only init reported.
     */
    private SignedCallAPI initialized() throws Exception {
        SignedCallAPI api = SignedCallAPI.getInstance();
        api.init(app, initConfig("alice"), cleverTap, initResponse);
        assertTrue(await(() -> outcome.get() != null && SocketIOManager.isAuthenticated()));
        return api;
    }

    private Object call(SignedCallAPI api, String receiver) throws Exception {
        api.call(app, "alice", receiver, null, callResponse(callOutcome));
        await(() -> callOutcome.get() != null);
        return callOutcome.get();
    }

    @Test
    public void initHandshakesAuthenticatesAndEnables() throws Exception {
        SignedCallAPI api = initialized();
        assertTrue(api.isInitialized(app));
        assertEquals("alice", api.getSignedCallConfig().getCuid());
    }

    @Test
    public void initValidationFailureReachesOnFailure() throws Exception {
        // No await here: the empty cuid fails validation, and the failure is already stored when
        // init returns.
        SignedCallAPI.getInstance().init(app, initConfig(""), cleverTap, initResponse);
        assertSame(InitException.MissingCuidException, outcome.get());
    }

    @Test
    public void initAboveApi32PromptsPushPrimerAndFailsWhenDenied() throws Exception {
        SignedCallInitConfiguration config = initConfig("alice");
        // The permission is never granted in this test, so init reports
        // NotificationPermissionRequiredException straight away.
        config.getInitJson().put("notificationPermissionRequired", true).put("pushPrimer", new JSONObject());
        SignedCallAPI.getInstance().init(app, config, cleverTap, initResponse);
        assertSame(InitException.NotificationPermissionRequiredException, outcome.get());
    }

    @Test
    public void setEnabledAndIsEnabled() {
        SignedCallAPI api = SignedCallAPI.getInstance();
        // A null context is ignored and leaves the flag unset.
        api.setEnabled(null, true);
        assertFalse(api.isEnabled(app));
        api.setEnabled(app, true);
        assertTrue(api.isEnabled(app));
    }

    @Test
    public void logoutClearsSessionAndDisables() throws Exception {
        SignedCallAPI api = initialized();
        // Logout finishes asynchronously, so the test waits for isEnabled to turn false. The
        // stored activeSession is removed as well.
        api.logout(app);
        assertTrue(await(() -> !api.isEnabled(app)));
        assertNull(SCStorageHelper.getString(app, "activeSession", null));
    }

    @Test
    public void reinitializeSdkRunsInitAgainWithTheStoredResponse() throws Exception {
        SignedCallAPI api = initialized();
        // Cleared so that the wait below passes only on the result of the second init, which
        // reuses the stored init response.
        outcome.set(null);
        api.reinitializeSdk(app);
        assertTrue(await(() -> "ok".equals(outcome.get())));
    }

    @Test
    public void getCachedHelloEndpointFallsBack() {
        SCStorageHelper.putString(app, "fallbackHelloEndpoint", "f");
        // With only the fallback stored, the fallback is returned. Once helloEndpoint exists, it
        // takes precedence.
        assertEquals("f", SignedCallAPI.getInstance().getCachedHelloEndpoint(app));
        SCStorageHelper.putString(app, "helloEndpoint", "h");
        assertEquals("h", SignedCallAPI.getInstance().getCachedHelloEndpoint(app));
    }

    @Test
    public void dismissMissedCallNotificationCancelsIt() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the tag and id that dismissMissedCallNotification cancels.
        nm.notify("missed", 104, new Notification());
        assertTrue(SignedCallAPI.getInstance().dismissMissedCallNotification(app));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void pushSCSystemEventSendsOncePerCallId() throws Exception {
        SignedCallAPI api = initialized();
        CallConfig call = new CallConfig("r1", "outgoing", "alice", "bob", null);
        call.setCallId("c1");
        // The second push for c1 is dropped. c2 is a new call id, so two events are sent in total.
        api.pushSCSystemEvent(SCSystemEvent.SC_END, new SCSystemEventInfo(call), 1000L);
        api.pushSCSystemEvent(SCSystemEvent.SC_END, new SCSystemEventInfo(call), 1000L);
        CallConfig other = new CallConfig("r2", "outgoing", "alice", "bob", null);
        other.setCallId("c2");
        api.pushSCSystemEvent(SCSystemEvent.SC_END, new SCSystemEventInfo(other), 1000L);
        // Events go out in order on one thread: once c2's is out, a duplicate c1 would be too.
        assertTrue(await(() -> cleverTap.pushedEvents.stream().anyMatch(e -> e.contains("\"c2\""))));
        assertEquals(2, cleverTap.pushedEvents.size());
    }

    @Test
    public void listenerSettersStoreHandlers() {
        SignedCallAPI api = SignedCallAPI.getInstance();
        // The assertSame checks below confirm that DataStore keeps these exact instances and not
        // wrappers.
        SCVoIPCallStatusListener status = (c, s) -> { };
        MissedCallNotificationOpenedHandler missed = (a, c) -> { };
        SCNetworkQualityHandler quality = score -> true;
        api.registerVoIPCallStatusListener(status);
        api.setMissedCallNotificationOpenedHandler(missed);
        api.setNetworkQualityCheckHandler(quality);
        DataStore d = DataStore.getInstance();
        assertSame(status, d.getVoipCallStatusListener());
        assertSame(missed, d.getMissedCallNotificationOpenedHandler());
        assertSame(quality, d.getNetworkQualityHandler());
    }

    @Test
    public void debugLevelGatesTheLogger() {
        // Before setDebugLevel is called, this debug line is not logged.
        SignedCallAPI.getLogger().debug("T", "hidden");
        SignedCallAPI.setDebugLevel(SignedCallAPI.LogLevel.DEBUG);
        SignedCallAPI.getLogger().debug("T", "shown");
        // Sets INFO again because the level is static and would otherwise carry into later tests.
        SignedCallAPI.setDebugLevel(SignedCallAPI.LogLevel.INFO);
        assertEquals("shown", ShadowLog.getLogsForTag("T").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("T").size());
    }

    @Test
    public void callBeforeInitIsNotAvailable() throws Exception { assertSame(CallException.CallFeatureNotAvailable, call(SignedCallAPI.getInstance(), "bob")); }

    @Test
    public void callIsPlacedThroughSignallingAndASecondCallIsRefused() throws Exception {
        SignedCallAPI api = initialized();
        // The call succeeds once signalling assigns a call id and the call activity starts. While
        // that call is active, a second call is refused with CanNotProcessCallRequest.
        assertEquals("ok", call(api, "bob"));
        assertNotNull(SCPubSubState.callConfig.getCallId());
        assertEquals(SignedCallActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        callOutcome.set(null);
        assertSame(CallException.CanNotProcessCallRequest, call(api, "carol"));
    }

    @Test
    public void callValidationFailureKeepsTheGateClosed() throws Exception {
        SignedCallAPI api = initialized();
        // An empty receiver cuid fails validation, and canProcessCallRequest is still false
        // afterwards.
        assertSame(CallException.MissingCuidOfReceiverException, call(api, ""));
        assertFalse(api.canProcessCallRequest());
    }

    @Test
    public void callOnBadNetworkIsRejected() throws Exception {
        SignedCallAPI api = initialized();
        // A quality handler that returns false makes the API reject the call with
        // BadNetworkException.
        api.setNetworkQualityCheckHandler(score -> false);
        assertSame(CallException.BadNetworkException, call(api, "bob"));
    }

    @Test
    public void callWithoutAuthenticatedSocketTimesOutAfter5s() throws Exception {
        SignedCallAPI api = initialized();
        // Resetting the socket configuration leaves the socket unauthenticated. The call then
        // waits on a main looper timer, so the test advances virtual time by five seconds instead
        // of awaiting.
        SocketIOManager.resetSocketConfiguration();
        api.call(app, "alice", "bob", null, callResponse(callOutcome));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertSame(CallException.SignallingSocketConnectionRequiredException, callOutcome.get());
    }

    @Test
    public void resetCallFlagsReopensTheGate() throws Exception {
        SignedCallAPI api = SignedCallAPI.getInstance();
        api.setCoreState(app);
        // Closes the gate and marks an outgoing call, so the reset has state to undo. The reset
        // completes asynchronously, hence the await.
        SignedCallAPI.canProcessCallRequest = false;
        SCPubSubState.callState = SCCallState.OUTGOING_CALL;
        api.resetCallFlags(0);
        assertTrue(await(() -> api.canProcessCallRequest()));
        assertEquals(SCCallState.NO_CALL, SCPubSubState.callState);
    }

    @Test
    public void disconnectSignallingSocketClosesIt() throws Exception {
        SignedCallAPI api = initialized();
        api.disconnectSignallingSocket(app);
        // getBoolean is given a default of true, so reading false back shows the disconnect wrote
        // the flag.
        assertFalse(SocketIOManager.isAuthenticated());
        assertFalse(SCStorageHelper.getBoolean(app, "keepSignallingSocketOpened", true));
    }
}
