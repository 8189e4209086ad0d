/*
 * Robolectric tests of SignedCallBaseFragment hosted in SignedCallActivity. setUp resets state,
 * opens the outgoing screen through callScreen and finds the fragment by the outgoing tag. The
 * tests cover the fields set at view creation, the swap to the ongoing screen, closing, one-shot
 * back handling and the user image each screen shows.
 */
package com.clevertap.android.signedcall.ui;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.clevertap.android.signedcall.models.*;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.DataStore;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignedCallBaseFragmentTest {
    private SignedCallActivity activity;
    private SignedCallBaseFragment screen;
    /**
     * The a.png here is what the incoming screen's image resolves to.
     */
    private final CallConfig call = new CallConfig("r", "outgoing", "alice", "bob", new CallConfig.CustomMetaData("a.png"));

    @Before public void setUp() throws Exception {
        activity = callScreen(reset(), null, call);
        screen = (SignedCallBaseFragment) activity.getSupportFragmentManager().findFragmentByTag("outgoing");
    }

    @Test
    public void fieldsAreSetWhenTheViewIsCreated() throws Exception {
        assertEquals("bob", screen.callConfig.getReceiverCuid());
        assertEquals("outgoing", screen.callDirection);
        assertNotNull(screen.backButtonManager);
        // An activity started from getStartIntent alone, without callScreen, still runs and gives
        // its fragment an appContext.
        reset();
        SignedCallActivity bare = Robolectric.buildActivity(SignedCallActivity.class,
                SignedCallActivity.getStartIntent(RuntimeEnvironment.getApplication(), call)).setup().get();
        assertFalse(bare.isFinishing());
        assertNotNull(((SignedCallBaseFragment) bare.getSupportFragmentManager().findFragmentByTag("outgoing")).appContext);
    }

    @Test
    public void updateViewFragmentSwapsInTheOngoingScreen() {
        screen.updateViewFragment(SignedCallBaseFragment.SCFragmentTag.ONGOING, call);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("outgoing"));
        // getInstance returns the very fragment now attached under the ongoing tag.
        assertSame(SignedOngoingCallFragment.getInstance(), activity.getSupportFragmentManager().findFragmentByTag("ongoing"));
        assertNotNull(SignedOngoingCallFragment.getInstance());
        assertEquals("ongoing", DataStore.getInstance().getLiveFragmentTag());
    }

    @Test
    public void closeScreenFinishesAndReleasesTheScreen() {
        // A handler is set first, so the null check below shows that closeScreen clears it.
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
        // The first press runs the action. After the main looper idles, a second press does not
        // run it again, so the count stays 1.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, runs.get());
    }

    @Test
    public void getUserImagePerScreen() throws Exception {
        // Outgoing and ongoing screens take the request's receiver image b.png, and incoming takes
        // the call config's a.png. Any other tag gives null.
        SCPubSubState.callRequest = SCCallRequest.fromJson("r", "bob", new JSONObject().put("cuid", "alice"),
                new JSONObject().put("receiverImage", "b.png"));
        assertEquals("b.png", screen.getUserImage("outgoing", false));
        assertEquals("a.png", screen.getUserImage("incoming", false));
        assertEquals("b.png", screen.getUserImage("ongoing", true));
        assertNull(screen.getUserImage("other", true));
    }
}
