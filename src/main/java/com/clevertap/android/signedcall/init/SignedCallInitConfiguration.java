/*
 * Wraps the init JSON and re-reads it on each getter call, so edits made to the live object after
 * construction show up in later reads. Boolean options come from optBoolean and are false when the
 * key is absent.
 */
package com.clevertap.android.signedcall.init;

import com.clevertap.android.signedcall.init.p2p.FCMProcessingNotification;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.utils.SignedCallParserUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * The app's init settings: identity (accountId, apiKey, cuid, optional name, appId, ringtone) and
 * options, all read from one JSON object that init later extends in place.
 */
public class SignedCallInitConfiguration {

    public enum SCSwipeOffBehaviour { END_CALL, PERSIST_CALL }

    private final JSONObject initJson;
    /**
     * The persist flag is fixed at construction, unlike the options backed by the JSON.
     */
    private final boolean allowPersistSocketConnection;

    public SignedCallInitConfiguration(JSONObject initJson, boolean allowPersistSocketConnection) {
        this.initJson = initJson;
        this.allowPersistSocketConnection = allowPersistSocketConnection;
    }

    /** The same live object every time. */
    public JSONObject getInitJson() {
        return initJson;
    }

    public boolean isAllowPersistSocketConnection() {
        return allowPersistSocketConnection;
    }

    public JSONObject getPushPrimerPayload() {
        // Null when the key is missing or its value is not an object.
        return initJson.optJSONObject("pushPrimer");
    }

    public boolean isNotificationPermissionRequired() {
        // A missing key or a value like "yes" gives false; true or the string "true" gives true.
        return initJson.optBoolean("notificationPermissionRequired");
    }

    public boolean canPromptReceiverReadPhoneStatePermission() {
        return initJson.optBoolean("promptReceiverReadPhoneStatePermission");
    }

    public boolean canNetworkCheckBeforeOutgoingCallScreen() {
        return initJson.optBoolean("networkCheckBeforeOutgoingCallScreen");
    }

    public boolean shouldWaitForSignalingBeforeCallScreen() {
        return initJson.optBoolean("callScreenOnSignalling");
    }

    public SignedCallScreenBranding getCallScreenBranding() {
        return SignedCallScreenBranding.fromJson(initJson.optJSONObject("branding"));
    }

    public List<MissedCallAction> getMissedCallActions() {
        return SignedCallParserUtil.getMissedCallActionsList(initJson);
    }

    public String getMissedCallHost() {
        // Null, not an empty string, when no host is set.
        return initJson.optString("missedCallHost", null);
    }

    public SCSwipeOffBehaviour getSwipeOffBehaviour() {
        // Absent means END_CALL. Any other text must match a constant name exactly; for example,
        // "end_call" makes valueOf throw IllegalArgumentException.
        return SCSwipeOffBehaviour.valueOf(initJson.optString("swipeOffBehaviour", SCSwipeOffBehaviour.END_CALL.name()));
    }

    public FCMProcessingNotification getFcmProcessingNotification() {
        // The key name is passed to the parser along with the whole JSON.
        return SignedCallParserUtil.getFCMProcessingNotification("fcmProcessingNotification", initJson);
    }
}
