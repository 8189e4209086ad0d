/*
 * Converts nested JSON values into branding, notification and missed-call-action models, and
 * converts the action list back to JSON. Lookups go through the object helper or the same
 * either-form rule for arrays.
 */
package com.clevertap.android.signedcall.utils;

import com.clevertap.android.signedcall.init.p2p.FCMProcessingNotification;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads nested values given either as JSON or as their JSON text (how the session config saves them). */
public class SignedCallParserUtil {

    private static JSONObject object(String key, JSONObject json) throws JSONException {
        Object v = json.opt(key);
        // A missing key gives null and a JSONObject is returned as is. Any other value is turned
        // into text and parsed, so malformed text throws JSONException.
        return v == null ? null : v instanceof JSONObject ? (JSONObject) v : new JSONObject(v.toString());
    }

    public static SignedCallScreenBranding parseBranding(String key, JSONObject json) throws JSONException {
        // A JSONException from malformed text reaches the caller here, unlike the two readers
        // below, which return null.
        return SignedCallScreenBranding.fromJson(object(key, json));
    }

    public static FCMProcessingNotification getFCMProcessingNotification(String key, JSONObject json) {
        try {
            JSONObject notification = object(key, json);
            return notification == null ? null : new FCMProcessingNotification(notification);
        } catch (JSONException e) {
            return null;
        }
    }

    /** Reads "missedCallActions": [{"actionId","actionLabel"}]; null when absent or unreadable. */
    public static List<MissedCallAction> getMissedCallActionsList(JSONObject json) {
        Object v = json.opt("missedCallActions");
        if (v == null) return null;
        try {
            JSONArray array = v instanceof JSONArray ? (JSONArray) v : new JSONArray(v.toString());
            List<MissedCallAction> actions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // One bad item, such as a non-object entry or one missing actionId or actionLabel,
                // makes the method return null instead of a partial list. An empty array gives an
                // empty list.
                JSONObject item = array.getJSONObject(i);
                actions.add(new MissedCallAction(item.getString("actionId"), item.getString("actionLabel")));
            }
            return actions;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONArray getJsonArrayFromMissedCallActionsList(List<MissedCallAction> actions) throws JSONException {
        JSONArray array = new JSONArray();
        for (MissedCallAction action : actions) {
            // A null id or label leaves that key out of the item, since org.json put with a null
            // value removes the mapping. getMissedCallActionsList would then reject the whole
            // array when reading it back.
            array.put(new JSONObject().put("actionId", action.getActionId()).put("actionLabel", action.getActionLabel()));
        }
        return array;
    }
}
