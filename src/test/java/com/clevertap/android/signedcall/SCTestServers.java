package com.clevertap.android.signedcall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SocketIOManager;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import scbackend.SignallingServer;
import scbackend.SignedCallBackend;

/** The stand-in backend and signalling servers on loopback, and a fresh SDK for each test. */
public class SCTestServers {
    public static SignedCallBackend backend;
    public static SignallingServer signalling;

    public static void start() throws Exception {
        start(0);
    }

    public static void start(int backendPort) throws Exception {
        backend = SignedCallBackend.start(backendPort);
        signalling = SignallingServer.start(0, backend::verify);
        backend.setSignallingUrl(signalling.getUrl());
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientContext().getSocketFactory());
    }

    public static void stop() {
        signalling.stop();
        backend.stop();
    }

    /** Forgets the SDK singleton and the call state of an earlier test. */
    public static Application reset() throws Exception {
        for (Class<?> c : new Class<?>[]{SignedCallAPI.class, DataStore.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        SignedCallAPI.canProcessCallRequest = true;
        SCPubSubState.resetInstanceConfigState();
        SocketIOManager.resetSocketConfiguration();
        return RuntimeEnvironment.getApplication();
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

    /** Runs the main looper until the condition holds (10 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
