/*
 * Read-only view over the init JSON: each getter looks its key up on demand in the wrapped object,
 * and fromJson maps a null object to null options.
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** The identity part of the init JSON; absent keys read as null. */
public class SignedCallInitOptions {
    private final JSONObject json;

    private SignedCallInitOptions(JSONObject json) {
        this.json = json;
    }

    public static SignedCallInitOptions fromJson(JSONObject json) {
        return json == null ? null : new SignedCallInitOptions(json);
    }

    /**
     * The null fallback makes an absent key come back as null rather than an empty string, so
     * HandshakeRequestBody's putOpt leaves such keys out.
     */
    private String get(String key) {
        return json.optString(key, null);
    }

    public String getAccountId() {
        return get("accountId");
    }

    public String getApiKey() {
        return get("apiKey");
    }

    public String getCuid() {
        return get("cuid");
    }

    public String getCtAccountId() {
        return get("ctAccountId");
    }

    /**
     * The CleverTap ID is read from the "guid" key.
     */
    public String getCleverTapId() {
        return get("guid");
    }

    public String getFcmToken() {
        return get("fcmToken");
    }

    public String getName() {
        return get("name");
    }

    public String getAppId() {
        return get("appId");
    }

    public String getRingtone() {
        return get("ringtone");
    }
}
