package com.clevertap.android.signedcall.init;

import static com.clevertap.android.signedcall.SCTestServers.*;
import static org.junit.Assert.*;

import android.app.Application;

import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;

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
public class SignedCallAPITest {
    private Application app;
    private final AtomicReference<Object> outcome = new AtomicReference<>();
    private final SignedCallInitResponse initResponse = new SignedCallInitResponse() {
        @Override
        public void onSuccess() {
            outcome.set("ok");
        }

        @Override
        public void onFailure(InitException e) {
            outcome.set(e);
        }
    };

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
    }

    @Test
    public void initHandshakesAuthenticatesAndEnables() throws Exception {
        SignedCallAPI api = SignedCallAPI.getInstance();
        api.init(app, initConfig("alice"), cleverTap(app), initResponse);
        assertTrue(await(() -> outcome.get() != null));
        assertEquals("ok", outcome.get());
        assertTrue(api.isInitialized(app));
        assertEquals("alice", api.getSignedCallConfig().getCuid());
        assertTrue(backend.requestLog.toString(), backend.requestLog.get(0).startsWith("POST /hello 200"));
    }
}
