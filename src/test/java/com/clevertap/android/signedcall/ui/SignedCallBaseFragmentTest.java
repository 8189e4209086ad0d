package com.clevertap.android.signedcall.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.clevertap.android.signedcall.SCTestServers;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.DataStore;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedCallBaseFragmentTest {
    private SignedCallActivity activity;
    private SignedCallBaseFragment screen;
    private final CallConfig call = new CallConfig("r", "outgoing", "alice", "bob", new CallConfig.CustomMetaData("a.png"));

    @Before
    public void setUp() throws Exception {
        Application app = SCTestServers.reset();
        SignedCallAPI.getInstance().setCoreState(app);
        activity = Robolectric.buildActivity(SignedCallActivity.class,
                SignedCallActivity.getStartIntent(app, call)).setup().get();
        screen = (SignedCallBaseFragment) activity.getSupportFragmentManager().findFragmentByTag("outgoing");
    }

    @Test
    public void fieldsAreSetWhenTheViewIsCreated() {
        assertEquals("bob", screen.callConfig.getReceiverCuid());
        assertEquals("outgoing", screen.callDirection);
        assertNotNull(screen.backButtonManager);
        assertNotNull(screen.pubSubEventService);
        assertSame(activity, screen.getFragmentActivity());
    }

    @Test
    public void updateViewFragmentSwapsInTheOngoingScreen() {
        screen.updateViewFragment(SignedCallBaseFragment.SCFragmentTag.ONGOING, call);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("outgoing"));
        assertNotNull(SignedOngoingCallFragment.getInstance());
        assertEquals("ongoing", DataStore.getInstance().getLiveFragmentTag());
    }

    @Test
    public void closeScreenFinishesAndReleasesTheScreen() {
        DataStore.getInstance().setOutgoingCallStatusHandler(() -> { });
        screen.closeScreen(SignedCallBaseFragment.SCFragmentTag.OUTGOING);
        assertTrue(activity.isFinishing());
        assertNull(screen.getFragmentActivity());
        assertNull(DataStore.getInstance().getOutgoingCallStatusHandler());
    }

    @Test
    public void handleBackPressRunsTheActionOnce() {
        AtomicInteger runs = new AtomicInteger();
        screen.handleBackPress(runs::incrementAndGet);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, runs.get());
    }

    @Test
    public void getUserImagePerScreen() throws Exception {
        SCPubSubState.callRequest = SCCallRequest.fromJson("r", "bob", new JSONObject().put("cuid", "alice"),
                new JSONObject().put("receiverImage", "b.png"));
        assertEquals("b.png", screen.getUserImage("outgoing", false));
        assertEquals("a.png", screen.getUserImage("incoming", false));
        assertEquals("a.png", screen.getUserImage("ongoing", false));
        assertEquals("b.png", screen.getUserImage("ongoing", true));
        assertNull(screen.getUserImage("other", true));
    }
}
