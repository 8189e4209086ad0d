/*
 * Test support that starts a local backend and signalling server, routes process-wide HTTPS
 * connections through the backend's client context, and builds SDK objects and callback recorders.
 * start fills the static backend and signalling fields that cleverTap and stop read, so it must
 * come first; stop restores the platform socket factory that start saved. reset clears SDK
 * singletons and static call state before each test, callScreen opens the call activity, and await
 * drives the main looper until a condition holds.
 */
package com.clevertap.android.signedcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.clevertap.android.sdk.*;
import com.clevertap.android.signedcall.exception.*;
import com.clevertap.android.signedcall.init.*;
import com.clevertap.android.signedcall.interfaces.*;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.*;
import com.clevertap.android.signedcall.ui.SignedCallActivity;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;
import com.clevertap.android.signedcall.utils.*;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.*;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.robolectric.*;

import scbackend.*;

/** Stand-in servers on loopback, a fresh SDK per test, recorders. */
public class SCTestServers {
    public static SignedCallBackend backend;
    public static SignallingServer signalling;
    private static javax.net.ssl.SSLSocketFactory platformSockets;

    /**
     * Passes backend port 0; cleverTap later reads the actual port through backend.getPort().
     */
    public static void start() throws Exception { start(0); }

    public static void start(int backendPort) throws Exception {
        backend = SignedCallBackend.start(backendPort);
        // Signalling checks clients through the backend, so the backend starts first and then
        // learns the signalling URL.
        signalling = SignallingServer.start(0, backend::verify);
        backend.setSignallingUrl(signalling.getUrl());
        // The platform default factory is saved before it is replaced, so that stop can put it
        // back.
        platformSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientContext().getSocketFactory());
    }

    public static void stop() {
        // Stops in the reverse of start order; without a prior start the static fields are null
        // and this throws.
        signalling.stop();
        backend.stop();
        HttpsURLConnection.setDefaultSSLSocketFactory(platformSockets);
    }

    /** Forgets the SDK singletons and call state. */
    public static Application reset() throws Exception {
        forget(SignedCallAPI.class);
        forget(DataStore.class);
        forget(SignedOngoingCallFragment.class);
        // Call requests are allowed again, and pub/sub and socket configuration are reset along
        // with the singletons.
        SignedCallAPI.canProcessCallRequest = true;
        SCPubSubState.resetInstanceConfigState();
        SocketIOManager.resetSocketConfiguration();
        return RuntimeEnvironment.getApplication();
    }

    /** Drops a singleton. */
    public static void forget(Class<?> type) throws Exception {
        // The type must declare a static field named instance, or getDeclaredField throws
        // NoSuchFieldException; the null receiver works only for a static field.
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The call screen, opened on the given screen (null: by direction). */
    public static SignedCallActivity callScreen(Application app, String liveTag, CallConfig call) {
        // Core state and the live fragment tag are set first because setup() creates the activity
        // immediately.
        SignedCallAPI.getInstance().setCoreState(app);
        DataStore.getInstance().setLiveFragmentTag(liveTag);
        return Robolectric.buildActivity(SignedCallActivity.class, SignedCallActivity.getStartIntent(app, call)).setup().get();
    }

    public static CleverTapAPI cleverTap(Application app) {
        CleverTapAPI ct = CleverTapAPI.instanceWithConfig(app,
                CleverTapInstanceConfig.createInstance(app, "ct-acc", "ct-token", "localhost:" + backend.getPort()));
        ct.pushFcmRegistrationId("push-token", true);
        return ct;
    }

    public static SignedCallInitConfiguration initConfig(String cuid) throws Exception {
        return new SignedCallInitConfiguration(
                new JSONObject().put("accountId", "acc-1").put("apiKey", "key-1").put("cuid", cuid), true);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 passes of idle plus a 20 ms sleep give the 10 s bound; the loop stops early once the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle and check after the loop catch work posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public static SCPubSubEventListener listener(Consumer<SCPubSubEvent> onEvent) {
        return new SCPubSubEventListener() {
            // The subscriber class reported is this helper itself.
            public Class<?> getSubscriberClass() { return SCTestServers.class; }

            public void onEventTriggered(SCPubSubEvent event, Object... args) { onEvent.accept(event); }
        };
    }

    /** "ok" or the exception into out. */
    public static SignedCallInitResponse initResponse(AtomicReference<Object> out) {
        return new SignedCallInitResponse() {
            public void onSuccess() { out.set("ok"); }

            public void onFailure(InitException e) { out.set(e); }
        };
    }

    public static OutgoingCallResponse callResponse(AtomicReference<Object> out) {
        // Records "ok" or the call exception, as initResponse does for init.
        return new OutgoingCallResponse() {
            public void onSuccess() { out.set("ok"); }

            public void onFailure(CallException e) { out.set(e); }
        };
    }
}
