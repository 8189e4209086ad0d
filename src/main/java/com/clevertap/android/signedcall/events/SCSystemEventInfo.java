/*
 * Builds a system event's JSON properties from the session's identity and, when a call config
 * exists, from the call's details.
 */
package com.clevertap.android.signedcall.events;

import android.content.Context;

import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.models.CallConfig;

import org.json.JSONException;
import org.json.JSONObject;

/** A call's details for a system event. */
public class SCSystemEventInfo {
    private final CallConfig callConfig;

    public SCSystemEventInfo(CallConfig callConfig) {
        this.callConfig = callConfig;
    }

    public String getCallId() {
        // Null-safe: an info without a call config reports no call id.
        return callConfig != null ? callConfig.getCallId() : null;
    }

    public JSONObject getProperties(Context context, SCSystemEvent event, SignedCallSessionConfig config)
            throws JSONException {
        JSONObject properties = new JSONObject()
                .put("accountId", config.getAccountId())
                .put("cuid", config.getCuid())
                .put("event", event.getName());
        if (callConfig != null) {
            // putOpt skips null values, so unset fields are left out. For example, with no call id
            // and no end reason yet, only direction and receiver join the three base keys.
            properties.putOpt("callId", callConfig.getCallId())
                    .putOpt("direction", callConfig.getCallDirection())
                    .putOpt("receiver", callConfig.getReceiverCuid())
                    .putOpt("reason", callConfig.getCallEndReason());
        }
        return properties;
    }
}
