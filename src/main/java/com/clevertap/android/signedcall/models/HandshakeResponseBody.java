/*
 * Parses the handshake reply into an immutable result holding a success flag plus either a payload
 * with the auth endpoint or an error text, never both, so callers check status() before payload().
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** Reply of POST /hello: "success", then "response" ({"authEndpoint"}) or "error". */
public class HandshakeResponseBody {
    private final boolean status;
    private final Payload payload;
    private final String error;

    private HandshakeResponseBody(boolean status, Payload payload, String error) {
        this.status = status;
        this.payload = payload;
        this.error = error;
    }

    public static HandshakeResponseBody fromJson(JSONObject json) {
        if (json == null) return null;
        boolean status = json.optBoolean("success");
        // The flag decides which part is read: {"success":true,"response":{"authEndpoint":"e"}}
        // yields a payload for "e" and no error, while a missing or false "success" skips
        // "response" and keeps "error", or null if absent.
        return new HandshakeResponseBody(status, status ? Payload.fromJson(json.optJSONObject("response")) : null,
                status ? null : json.optString("error", null));
    }

    public boolean status() {
        return status;
    }

    public Payload payload() {
        return payload;
    }

    public static class Payload {
        private final String authEndpoint;

        private Payload(String authEndpoint) {
            this.authEndpoint = authEndpoint;
        }

        /** null without an auth endpoint. */
        public static Payload fromJson(JSONObject json) {
            // A missing "response" object and a missing key both give null, so a successful reply
            // without an endpoint still leaves payload() null.
            String endpoint = json == null ? null : json.optString("authEndpoint", null);
            return endpoint == null ? null : new Payload(endpoint);
        }

        public String getAuthEndpoint() {
            return authEndpoint;
        }
    }
}
