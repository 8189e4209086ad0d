/*
 * Immutable description of one outgoing call, built by fromJson from the request identifiers, the
 * initiator object and an optional payload, with the receiver image kept in a nested CallOptions
 * holder.
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** An outgoing call request: who calls whom, with the app's call payload. */
public class SCCallRequest {
    private final String requestId;
    private final String receiverCuid;
    private final String initiatorCuid;
    private final String callContext;
    private final CallOptions callOptions;

    private SCCallRequest(String requestId, String receiverCuid, String initiatorCuid, String callContext,
            CallOptions callOptions) {
        this.requestId = requestId;
        this.receiverCuid = receiverCuid;
        this.initiatorCuid = initiatorCuid;
        this.callContext = callContext;
        this.callOptions = callOptions;
    }

    /** initiator is {"cuid": ...}; payload (nullable) may hold "callContext" and "receiverImage". */
    public static SCCallRequest fromJson(String requestId, String receiverCuid, JSONObject initiator, JSONObject payload) {
        // A null initiator or one without "cuid" leaves the initiator cuid null rather than
        // failing.
        String cuid = initiator != null ? initiator.optString("cuid", null) : null;
        // Without a payload both callContext and callOptions stay null, so callers null-check
        // getCallOptions() before reading the image.
        if (payload == null) return new SCCallRequest(requestId, receiverCuid, cuid, null, null);
        // With a payload a CallOptions is always created, even without "receiverImage"; e.g.
        // {"callContext":"order"} gives context "order" and a CallOptions whose image is null.
        return new SCCallRequest(requestId, receiverCuid, cuid, payload.optString("callContext", null),
                new CallOptions(payload.optString("receiverImage", null)));
    }

    public String getRequestId() {
        return requestId;
    }

    public String getReceiverCuid() {
        return receiverCuid;
    }

    public String getInitiatorCuid() {
        return initiatorCuid;
    }

    public String getCallContext() {
        return callContext;
    }

    public CallOptions getCallOptions() {
        return callOptions;
    }

    public static class CallOptions {
        private final String receiverImage;

        public CallOptions(String receiverImage) {
            this.receiverImage = receiverImage;
        }

        public String getReceiverImage() {
            return receiverImage;
        }
    }
}
