/*
 * Turns the auth-profile API response into an immutable result and, on success, a Payload of
 * connection settings. fromJson reads "success"; when true it parses the "response" object,
 * otherwise it keeps only the "error" string, so at most one of payload and error is non-null.
 * Payload.fromJson fills absent keys with defaults: retry delay 3, the default socket config, ping
 * latency 2000, latency score 80 and callback timeout 500. Each parser catches any exception and
 * returns null rather than throwing.
 */
package com.clevertap.android.signedcall.models;

import androidx.datastore.preferences.protobuf.T_2;

import com.clevertap.android.signedcall.init.SignedCallAPI;

import org.json.JSONObject;

public class AuthProfileResponseBody {

    private final Payload payload;

    private final String error;

    private final boolean status;

    private AuthProfileResponseBody(boolean status, Payload payload,
            String error) {
        this.status = status;
        this.payload = payload;
        this.error = error;
    }

    /**
     * A null json throws inside the try and yields null. A missing "success" key counts as
     * failure, so the response is treated as an error.
     */
    public static AuthProfileResponseBody fromJson(JSONObject json) {
        AuthProfileResponseBody signedCallResponse = null;
        try {
            boolean status =
                    json.has("success") && json.getBoolean("success");
            Payload payload = null;
            String error = null;
            if (status) {
                // If "success" is true but "response" is absent, Payload.fromJson gets null and
                // its own catch returns null. The result then has status true and a null payload,
                // so callers must null-check payload even on success.
                payload = Payload.fromJson(json.has("response") ? json.getJSONObject("response") : null);
            } else {
                // The error text is read only on failure and stays null when "error" is absent.
                error = json.has("error") ? json.getString("error") : null;
            }
            signedCallResponse = new AuthProfileResponseBody(status, payload, error);
        } catch (Exception e) {
            // Reached only when the outer parsing throws; a failed Payload parse is caught inside
            // Payload.fromJson and does not land here.
            T_2.u(e, new StringBuilder("issue occurs while de-serializing the AuthProfileResponseBody"), SignedCallAPI.getLogger(),
                    "[SignedCall]");
        }
        return signedCallResponse;
    }

    public String getError() {
        return error;
    }

    /**
     * @return payload of the API response
     */
    public Payload payload() {
        return payload;
    }

    /**
     * @return status of the API response - true if success/false in case of failures
     */
    public boolean status() {
        return status;
    }

    /**
     * Holds the settings from a successful response; every field is set once in the constructor
     * and has no setter.
     */
    public static class Payload {

        private final String regionalHelloEndpoint;

        private final String signallingJwt;

        private final int retryDelay;

        private final String sna;

        private final SignedCallScreenBranding branding;

        private final boolean canPersistSocketConnection;

        private final boolean refresh;

        private final SignedCallSocketConfig signallingSocketConfig;

        private final SCPortConfig portConfig;

        private final int benchmarkPingLatency;

        private final int benchmarkLatencyScore;

        private final int callbackInvocationTimeout;

        public Payload(boolean refresh, String regionalHelloEndpoint, int retryDelay, String signallingJwt,
                String sna, SignedCallScreenBranding branding, boolean canPersistSocketConnection,
                SignedCallSocketConfig signallingSocketConfig, SCPortConfig portConfig, int benchmarkPingLatency, int benchmarkLatencyScore, int callbackInvocationTimeout) {
            this.refresh = refresh;
            this.regionalHelloEndpoint = regionalHelloEndpoint;
            this.retryDelay = retryDelay;
            this.signallingJwt = signallingJwt;
            this.sna = sna;
            this.branding = branding;
            this.canPersistSocketConnection = canPersistSocketConnection;
            this.signallingSocketConfig = signallingSocketConfig;
            this.portConfig = portConfig;
            this.benchmarkPingLatency = benchmarkPingLatency;
            this.benchmarkLatencyScore = benchmarkLatencyScore;
            this.callbackInvocationTimeout = callbackInvocationTimeout;
        }

        /**
         * Reads each key on its own with a fallback, so a sparse response still produces a
         * Payload. Any exception, including a null json, makes the whole Payload null rather than
         * partly filled.
         */
        public static Payload fromJson(JSONObject json) {
            Payload signedCallResponsePayload = null;
            try {
                // optBoolean gives false when "refresh" is absent.
                boolean refresh = json.optBoolean("refresh");
                String regionalHelloEndpoint = json.has("regionalHelloEndpoint") ? json.getString(
                        "regionalHelloEndpoint") : null;
                // Defaults to 3 only when the key is absent; an explicit 0 is kept.
                int retryDelay = json.has("retryDelay") ? json.getInt("retryDelay") : 3;
                String signallingJwt = json.has("jwt") ? json.getString("jwt") : null;
                String sna = json.has("sna") ? json.getString("sna") : null;
                JSONObject brandingJson = json.has("branding") ? json.getJSONObject(
                        "branding") : null;
                boolean canPersistSocketConnection =
                        json.has("canPersistSocketConnection") && json.getBoolean(
                                "canPersistSocketConnection");
                SignedCallSocketConfig defaultSignallingSocketConfig =
                        SignedCallSocketConfig.getDefaultConfig();
                JSONObject signallingSocketConfigJson =
                        json.has("sigSockConfiguration") ? json.getJSONObject(
                                "sigSockConfiguration") : null;
                // The default config is used only when "sigSockConfiguration" is absent; a present
                // object is parsed by SignedCallSocketConfig.SignallingSocketConfig.fromJson.
                SignedCallSocketConfig signallingSocketConfig = signallingSocketConfigJson != null ? SignedCallSocketConfig.SignallingSocketConfig.fromJson(
                        signallingSocketConfigJson) : defaultSignallingSocketConfig;
                // Port settings are read from the top-level payload object, not from a nested key.
                SCPortConfig portConfig = SCPortConfig.fromJson(json);
                // Both an absent "bpl" and an explicit 0 become 2000. For example, bpl 0 gives
                // 2000 and bpl 1500 gives 1500; a negative value is kept.
                int benchmarkPingLatency = json.optInt("bpl", 2000) == 0 ?
                        2000 : json.optInt("bpl", 2000);
                // Unlike "bpl", these two have no zero guard, so an explicit 0 for "bs" or "cit"
                // stays 0.
                int benchmarkLatencyScore = json.optInt("bs", 80);
                int callbackInvocationTimeout = json.optInt("cit", 500);
                signedCallResponsePayload =
                        new Payload(refresh, regionalHelloEndpoint, retryDelay, signallingJwt,
                                sna, SignedCallScreenBranding.fromJson(brandingJson), canPersistSocketConnection,
                                signallingSocketConfig, portConfig, benchmarkPingLatency, benchmarkLatencyScore, callbackInvocationTimeout);
            } catch (Exception e) {
                T_2.u(e, new StringBuilder("issue occurs while de-serializing the auth profile"), SignedCallAPI.getLogger(),
                        "[SignedCall]");
            }
            return signedCallResponsePayload;
        }

        /**
         *
         * @return score of the benchmark latency result.
         */
        public int getBenchmarkLatencyScore() {
            return benchmarkLatencyScore;
        }

        /**
         *
         * @return latency value for the ping benchmark.
         */
        public int getBenchmarkPingLatency() {
            return benchmarkPingLatency;
        }

        /**
         * @return {@link SignedCallScreenBranding} object holding details for screen branding
         */
        public SignedCallScreenBranding getBranding() {
            return branding;
        }

        /**
         *
         * @return timeout for callback invocation.
         */
        public int getCallbackInvocationTimeout() {
            return callbackInvocationTimeout;
        }

        /**
         * @return {@link SCPortConfig} object holding the port configuration
         */
        public SCPortConfig getPortConfig() {
            return portConfig;
        }

        /**
         * @return regional hello endpoint
         */
        public String getRegionalHelloEndpoint() {
            return regionalHelloEndpoint;
        }

        /**
         * @return delay time for retrying authProfile API
         */
        public int getRetryDelay() {
            return retryDelay;
        }

        /**
         * @return jwt for signalling socket authentication
         */
        public String getSignallingJwt() {
            return signallingJwt;
        }

        /**
         * @return signalling socket configuration
         */
        public SignedCallSocketConfig getSignallingSocketConfig() {
            return signallingSocketConfig;
        }

        public String getSna() {
            return sna;
        }

        public boolean isCanPersistSocketConnection() {
            return canPersistSocketConnection;
        }

        /**
         * False when the response has no "refresh" key, as read by optBoolean.
         */
        public boolean refresh() {
            return refresh;
        }
    }
}
