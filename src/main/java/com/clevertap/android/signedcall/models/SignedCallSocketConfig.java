package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** Where and how the signalling connection is made; "url" is the signalling server. */
public class SignedCallSocketConfig {
    protected final JSONObject json;

    protected SignedCallSocketConfig(JSONObject json) {
        this.json = json;
    }

    public static SignedCallSocketConfig getDefaultConfig() {
        return new SignedCallSocketConfig(new JSONObject());
    }

    public String getUrl() {
        return json.optString("url", null);
    }

    /** ms before a lost connection is retried. */
    public int getReconnectionDelay() {
        return json.optInt("reconnectionDelay", 1000);
    }

    public static class SignallingSocketConfig extends SignedCallSocketConfig {
        private SignallingSocketConfig(JSONObject json) {
            super(json);
        }

        public static SignedCallSocketConfig fromJson(JSONObject json) {
            return new SignallingSocketConfig(json);
        }
    }
}
