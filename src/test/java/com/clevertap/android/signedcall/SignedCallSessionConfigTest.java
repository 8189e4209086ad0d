/*
 * Checks that a session config can be built from an auth request plus the parsed auth response,
 * written to a JSON string and read back, and then overwritten from an init configuration.
 */
package com.clevertap.android.signedcall;

import static org.junit.Assert.*;

import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignedCallSessionConfigTest {
    /**
     * The payload JSON supplies the JWT, a value under sna, a bpl of 150 and branding with a black
     * background.
     */
    private static SignedCallSessionConfig session() throws Exception {
        AuthProfileRequestBody auth = new AuthProfileRequestBody("acc", "key", "alice", "ct-acc", "guid-1", "tok",
                "android", "1", true, null, null, null);
        AuthProfileResponseBody.Payload payload = AuthProfileResponseBody.Payload.fromJson(
                new JSONObject("{\"jwt\":\"j\",\"sna\":\"s\",\"bpl\":150,\"branding\":{\"bgColor\":\"#000000\"}}"));
        return SignedCallSessionConfig.createInstance(auth, payload);
    }

    @Test
    public void createInstanceTakesIdentityAndPayloadValues() throws Exception {
        SignedCallSessionConfig s = session();
        assertEquals("alice", s.getCuid());
        assertEquals(150, s.getBenchmarkPingLatency());
        // Null request and payload give null rather than an exception.
        assertNull(SignedCallSessionConfig.createInstance(null, null));
    }

    @Test
    public void toJsonStringRoundTrips() throws Exception {
        SignedCallSessionConfig back = SignedCallSessionConfig.createInstance(session().toJSONString());
        assertEquals("ct-acc", back.getCtAccountId());
        assertEquals("#000000", back.getBranding().getBgColor());
        // After the JSON round trip the latency reads 2000, not the 150 taken from bpl, so that
        // value does not survive toJSONString followed by createInstance.
        assertEquals(2000, back.getBenchmarkPingLatency());
        // An unrecognised swipeOffBehaviour makes createInstance return null instead of throwing.
        assertNull(SignedCallSessionConfig.createInstance("{\"swipeOffBehaviour\":\"NOPE\"}"));
    }

    @Test
    public void addInitConfigParamsTakesOptionsAndIdentityFromInitJson() throws Exception {
        SignedCallSessionConfig s = session();
        s.addInitConfigParams(new SignedCallInitConfiguration(new JSONObject("{\"accountId\":\"a2\",\"cuid\":\"bob\","
                + "\"ctAccountId\":\"ct-2\",\"guid\":\"g2\",\"missedCallHost\":\"h\"}"), false));
        assertEquals("bob", s.getCuid());
        assertEquals("ct-2", s.getCtAccountId());
        assertEquals("h", s.getMissedCallReceiverHost());
        // Branding ends up null because the init JSON carries none, while cuid, ctAccountId and
        // the host are taken from it.
        assertNull(s.getBranding());
    }
}
