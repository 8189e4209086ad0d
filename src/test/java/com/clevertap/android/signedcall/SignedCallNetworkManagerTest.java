/*
 * Checks that the network manager's handshake and profile authentication reach local HTTPS test
 * servers and turn each reply into a payload or a specific InitException. Both calls report
 * through a RequestListener that puts either the success value or the exception into one shared
 * AtomicReference, which the helpers wait on and read. The manager reads its URLs from storage:
 * setUp points the hello endpoint at the backend's /hello route, and authenticate stores the auth
 * endpoint before each call.
 */
package com.clevertap.android.signedcall;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.clevertap.android.signedcall.exception.*;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.RequestListener;
import com.clevertap.android.signedcall.models.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignedCallNetworkManagerTest {
    private Application app;
    /**
     * Holds either a success payload or a BaseException, so tests either cast it or compare it by
     * identity with an exception constant.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private <T> RequestListener<T> listener() {
        return new RequestListener<T>() {
            public void onSuccess(T r) { result.set(r); }

            public void onFailure(BaseException e) { result.set(e); }
        };
    }

    /**
     * The servers are started once for the whole class and shared by every test.
     */
    @BeforeClass public static void startServers() throws Exception { start(); }

    @AfterClass public static void stopServers() { stop(); }

    @Before public void setUp() throws Exception {
        app = reset();
        SignedCallAPI.getInstance().setCleverTapApi(cleverTap(app));
        SCStorageHelper.putString(app, "helloEndpoint", url(backend.getPort(), "/hello"));
    }

    private static String url(int port, String path) {
        return "https://localhost:" + port + path;
    }

    /**
     * getAndSet(null) empties the slot after reading. Without it, a following authenticate would
     * find the handshake's payload already present and return that payload without waiting for its
     * own result.
     */
    private Object handshake() throws Exception {
        SignedCallNetworkManager.getInstance().performHandshake(app, new HandshakeRequestBody(
                SignedCallInitOptions.fromJson(initConfig("alice").getInitJson())), listener());
        await(() -> result.get() != null);
        return result.getAndSet(null);
    }

    private Object authenticate(String endpoint, String accountId) throws Exception {
        SCStorageHelper.putString(app, "authEndpoint", endpoint);
        SignedCallNetworkManager.getInstance().authenticateProfile(app, new AuthProfileRequestBody(accountId, "key-1",
                "alice", "ct", "g", "tok", "android", "1", false, null, null, null), listener());
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void performHandshakeGivesTheAuthEndpoint() throws Exception {
        assertEquals(url(backend.getPort(), "/auth"), ((HandshakeResponseBody.Payload) handshake()).getAuthEndpoint());
    }

    @Test
    public void authenticateProfileGivesTheSignedToken() throws Exception {
        // Chains the two calls: the auth endpoint returned by the handshake is passed to
        // authenticate. The backend then checks that the returned signalling JWT was signed for
        // alice.
        String endpoint = ((HandshakeResponseBody.Payload) handshake()).getAuthEndpoint();
        AuthProfileResponseBody.Payload p = (AuthProfileResponseBody.Payload) authenticate(endpoint, "acc-1");
        assertEquals("alice", backend.verify(p.getSignallingJwt()));
        assertEquals(signalling.getUrl(), p.getSignallingSocketConfig().getUrl());
    }

    @Test
    public void authenticateProfile400GivesBadRequest() throws Exception {
        assertSame(InitException.BadRequestException, authenticate(url(backend.getPort(), "/auth"), "unknown"));
    }

    @Test
    public void authenticateProfileOtherCodeGivesSdkNotInitialized() throws Exception {
        assertSame(InitException.SdkNotInitializedException, authenticate(url(backend.getPort(), "/x"), "acc-1"));
        // A second, plain-HTTP server on an ephemeral loopback port answers every path with status
        // 200 and a body whose success field is false.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            // 17 is the byte length of the JSON body written next. sendResponseHeaders fixes the
            // content length, so the two numbers must match.
            ex.sendResponseHeaders(200, 17);
            ex.getResponseBody().write("{\"success\":false}".getBytes());
            ex.close();
        });
        refusing.start();
        String endpoint = "http://localhost:" + refusing.getAddress().getPort() + "/";
        try {
            // Pointing the hello endpoint here sends the handshake to the refusing server as well.
            SCStorageHelper.putString(app, "helloEndpoint", endpoint);
            assertTrue(handshake() instanceof InitException);
            assertTrue(authenticate(endpoint, "acc-1") instanceof InitException);
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            refusing.stop(0);
        }
    }

    @Test
    public void authenticateProfileTransportFailureGivesAuthFailure() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket right away leaves nothing
        // listening there. The connection is then refused, so the manager sees a transport failure
        // rather than an HTTP status.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        assertSame(InitException.AuthFailureException, authenticate(url(closedPort, "/auth"), "acc-1"));
    }
}
