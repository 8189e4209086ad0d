/*
 * Wraps the branding JSON and reads each colour from it on every call, returning null for a
 * missing key; fromJson maps null input to null.
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** Call screen colours: "bgColor" and "fontColor" as #RRGGBB. */
public class SignedCallScreenBranding {
    private final JSONObject json;

    private SignedCallScreenBranding(JSONObject json) {
        this.json = json;
    }

    public static SignedCallScreenBranding fromJson(JSONObject json) {
        return json == null ? null : new SignedCallScreenBranding(json);
    }

    public String getBgColor() {
        return json.optString("bgColor", null);
    }

    public String getFontColor() {
        return json.optString("fontColor", null);
    }

    /**
     * Returns the wrapped object itself, so edits made to it change what the getters return.
     */
    public JSONObject toJson() {
        return json;
    }
}
