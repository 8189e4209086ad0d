package com.clevertap.android.signedcall;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.HandshakeRequestBody;
import com.clevertap.android.signedcall.models.HandshakeResponseBody;
import com.clevertap.android.signedcall.models.SignedCallInitOptions;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignedCallNetworkManagerTest {
    private Application app;
    private final AtomicReference<Object> result = new AtomicReference<>();

    private <T> RequestListener<T> listener() {
        return new RequestListener<T>() {
            public void onSuccess(T r) {
                result.set(r);
            }

            public void onFailure(BaseException e) {
                result.set(e);
            }
        };
    }

    @BeforeClass
    public static void startServers() throws Exception {
        start();
    }

    @AfterClass
    public static void stopServers() {
        stop();
    }

    @Before
    public void setUp() throws Exception {
        app = reset();
        SignedCallAPI.getInstance().setCleverTapApi(cleverTap(app));
        SCStorageHelper.putString(app, "helloEndpoint", "https://localhost:" + backend.getPort() + "/hello");
    }

    private Object handshake() throws Exception {
        SignedCallNetworkManager.getInstance().performHandshake(app, new HandshakeRequestBody(
                SignedCallInitOptions.fromJson(initConfig("alice").getInitJson())), listener());
        await(() -> result.get() != null);
        return result.getAndSet(null);
    }

    private Object authenticate(String endpoint) throws Exception {
        return authenticate(endpoint, "acc-1");
    }

    private Object authenticate(String endpoint, String accountId) throws Exception {
        SCStorageHelper.putString(app, "authEndpoint", endpoint);
        AuthProfileRequestBody body = new AuthProfileRequestBody(accountId, "key-1", "alice", "ct", "g", "tok", "android",
                "1", false, null, null, null);
        SignedCallNetworkManager.getInstance().authenticateProfile(app, body, listener());
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void performHandshakeGivesTheAuthEndpoint() throws Exception {
        HandshakeResponseBody.Payload p = (HandshakeResponseBody.Payload) handshake();
        assertEquals("https://localhost:" + backend.getPort() + "/auth", p.getAuthEndpoint());
    }

    @Test
    public void authenticateProfileGivesTheSignedToken() throws Exception {
        String endpoint = ((HandshakeResponseBody.Payload) handshake()).getAuthEndpoint();
        AuthProfileResponseBody.Payload p = (AuthProfileResponseBody.Payload) authenticate(endpoint);
        assertEquals("alice", backend.verify(p.getSignallingJwt()));
        assertEquals(signalling.getUrl(), p.getSignallingSocketConfig().getUrl());
    }

    @Test
    public void authenticateProfile400GivesBadRequest() throws Exception {
        assertSame(InitException.BadRequestException,
                authenticate("https://localhost:" + backend.getPort() + "/auth", "never-said-hello"));
    }

    @Test
    public void authenticateProfileOtherCodeGivesSdkNotInitialized() throws Exception {
        assertSame(InitException.SdkNotInitializedException,
                authenticate("https://localhost:" + backend.getPort() + "/unknown"));
    }

    @Test
    public void authenticateProfileTransportFailureGivesAuthFailure() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        assertSame(InitException.AuthFailureException, authenticate("https://localhost:" + closedPort + "/auth"));
    }
}
