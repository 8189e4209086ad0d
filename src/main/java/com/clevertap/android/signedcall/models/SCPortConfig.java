package com.clevertap.android.signedcall.models;

import org.json.JSONObject;

/** The "connectionConfig" part of a payload: ports the call media may use. */
public class SCPortConfig {
    private final JSONObject json;

    private SCPortConfig(JSONObject json) {
        this.json = json;
    }

    /** Reads "connectionConfig" (an object or its JSON text) from the given object; null when absent. */
    public static SCPortConfig fromJson(JSONObject outer) {
        Object value = outer == null ? null : outer.opt("connectionConfig");
        try {
            if (value instanceof JSONObject) return new SCPortConfig((JSONObject) value);
            if (value instanceof String) return new SCPortConfig(new JSONObject((String) value));
        } catch (Exception ignored) {
            // unreadable: no port config
        }
        return null;
    }
}
