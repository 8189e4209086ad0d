/*
 * Tests of AuthProfileResponseBody.fromJson. With success true it yields a payload and no error;
 * otherwise it keeps only the error. Null input gives null.
 */
package com.clevertap.android.signedcall.models;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthProfileResponseBodyTest {

    @Test
    public void fromJsonSuccessGivesPayloadWithDefaults() throws Exception {
        AuthProfileResponseBody body = AuthProfileResponseBody.fromJson(
                new JSONObject("{\"success\":true,\"error\":\"e\",\"response\":{\"jwt\":\"j\",\"bpl\":0}}"));
        AuthProfileResponseBody.Payload p = body.payload();
        assertTrue(body.status());
        assertNull(body.getError());
        assertEquals("j", p.getSignallingJwt());
        // The response gives only jwt and bpl 0, yet the payload reports retry delay 3, ping
        // latency 2000 and latency score 80.
        assertEquals(3, p.getRetryDelay());
        assertEquals(2000, p.getBenchmarkPingLatency());
        assertEquals(80, p.getBenchmarkLatencyScore());
    }

    @Test
    public void fromJsonFailureGivesErrorOnly() throws Exception {
        AuthProfileResponseBody body = AuthProfileResponseBody.fromJson(
                new JSONObject("{\"error\":\"cuid\",\"response\":{\"jwt\":\"j\"}}"));
        // With no success key the body counts as failed, even though a response carrying a jwt is
        // present.
        assertFalse(body.status());
        assertNull(body.payload());
        assertEquals("cuid", body.getError());
        assertNull(AuthProfileResponseBody.fromJson(null));
    }
}
