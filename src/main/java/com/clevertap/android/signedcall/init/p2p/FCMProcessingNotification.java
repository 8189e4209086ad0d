package com.clevertap.android.signedcall.init.p2p;

import org.json.JSONObject;

/** The notification shown while a call push is processed (title, subtitle, ...). */
public class FCMProcessingNotification {
    private final JSONObject json;

    public FCMProcessingNotification(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }
}
