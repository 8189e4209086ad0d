package com.clevertap.android.signedcall.models;

import org.json.JSONException;
import org.json.JSONObject;

/** Body of POST /hello: who is initialising; null values are left out. */
public class HandshakeRequestBody {
    private final SignedCallInitOptions options;

    public HandshakeRequestBody(SignedCallInitOptions options) {
        this.options = options;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (options != null) {
                json.putOpt("accountId", options.getAccountId());
                json.putOpt("apiKey", options.getApiKey());
                json.putOpt("cuid", options.getCuid());
                json.putOpt("ctAccountId", options.getCtAccountId());
                json.putOpt("guid", options.getCleverTapId());
            }
            json.put("platform", "android");
            json.put("sdkVersion", "0.0.7.7");
        } catch (JSONException ignored) {
            // keys are constant and values strings: put does not fail here
        }
        return json;
    }
}
