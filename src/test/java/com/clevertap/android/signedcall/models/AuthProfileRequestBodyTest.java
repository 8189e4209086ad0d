/*
 * Robolectric tests of AuthProfileRequestBody's two factories. One builds the body from an init
 * configuration plus the JWT held in storage, and the other parses it from JSON. Each is checked
 * through the keys toJson writes.
 */
package com.clevertap.android.signedcall.models;

import static org.junit.Assert.*;

import android.app.Application;

import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AuthProfileRequestBodyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void createInstanceFromInitConfigurationWritesRequestKeys() throws Exception {
        // The configuration factory reads the jwt from storage under signallingJwt, so it is
        // stored before the factory runs.
        SCStorageHelper.putString(app, "signallingJwt", "stored-jwt");
        JSONObject json = AuthProfileRequestBody.createInstance(app, new SignedCallInitConfiguration(new JSONObject(
                "{\"accountId\":\"a\",\"cuid\":\"c\",\"guid\":\"g\",\"fcmToken\":\"t\",\"appId\":\"\"}"), true)).toJson();
        assertEquals("g", json.getString("guid"));
        assertEquals("t", json.getString("pushtoken_android"));
        assertEquals("stored-jwt", json.getString("jwt"));
        assertTrue(json.getBoolean("canPersistSocketConnection"));
        // The empty appId and the apiKey the configuration lacks both leave their keys out of the
        // request.
        assertFalse(json.has("appId"));
        assertFalse(json.has("apiKey"));
    }

    @Test
    public void createInstanceFromJsonReadsToJsonKeys() throws Exception {
        JSONObject in = new JSONObject("{\"accountId\":\"a\",\"guid\":\"g\",\"pushtoken_android\":\"t\",\"jwt\":\"x\"}");
        AuthProfileRequestBody body = AuthProfileRequestBody.createInstance(app, in);
        assertEquals("g", body.getCleverTapId());
        assertEquals("t", body.toJson().getString("pushtoken_android"));
        // A jwt in the input JSON is not carried into toJson.
        assertFalse(body.toJson().has("jwt"));
        // Input holding only canPersistSocketConnection, set to a non-boolean string, makes the
        // JSON factory return null.
        assertNull(AuthProfileRequestBody.createInstance(app, new JSONObject("{\"canPersistSocketConnection\":\"maybe\"}")));
    }
}
