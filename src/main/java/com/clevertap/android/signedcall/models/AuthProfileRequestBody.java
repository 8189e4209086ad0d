/*
 * Builds the body of an auth-profile request and writes it out as JSON. Either factory gathers the
 * identity fields, from SignedCallInitOptions parsed out of the init configuration or straight
 * from a JSON object. Both add the signalling JWT stored under "signallingJwt" and set platform
 * and SDK version from literals. toJson writes non-null fields under wire keys, mapping
 * cleverTapId to "guid", fcmToken to "pushtoken_android" and signallingJwt to "jwt". Both
 * factories return null instead of throwing when input is missing or reading it fails.
 */
package com.clevertap.android.signedcall.models;

import android.content.Context;

import androidx.datastore.preferences.protobuf.T_2;

import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthProfileRequestBody {

    /**
     * Unlike the string fields, this flag is always written by toJson, even when false.
     */
    private final boolean canPersistSocketConnection;

    private final String accountId;

    private final String apiKey;

    private final String cuid;

    private final String ctAccountId;

    private final String fcmToken;

    private final String cleverTapId;

    private final String platform;

    private final String sdkVersion;

    private final String signallingJwt;

    private final String name;

    private final String appId;

    /**
     * Stores every argument as given, with no checks; allowPersistSocketConnection must not be
     * null because it is unboxed into a primitive field.
     */
    public AuthProfileRequestBody(String accountId, String apiKey, String cuid, String ctAccountId,
            String cleverTapId, String fcmToken, String platform, String sdkVersion, Boolean allowPersistSocketConnection,
            String jwt, String name, String appId) {
        this.accountId = accountId;
        this.apiKey = apiKey;
        this.cuid = cuid;
        this.ctAccountId = ctAccountId;
        this.cleverTapId = cleverTapId;
        this.fcmToken = fcmToken;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
        this.canPersistSocketConnection = allowPersistSocketConnection;
        this.signallingJwt = jwt;
        this.name = name;
        this.appId = appId;
    }

    /**
     * Takes identity fields from the parsed init options but the persist flag from the
     * configuration object itself. A null configuration, null init options or any parsing
     * exception all give a null result.
     */
    public static AuthProfileRequestBody createInstance(Context context, SignedCallInitConfiguration initConfiguration) {
        AuthProfileRequestBody body = null;
        try {
            SignedCallInitOptions initOptions = SignedCallInitOptions.fromJson(initConfiguration.getInitJson());
            if (initOptions != null) {
                String accountId = initOptions.getAccountId();
                String apiKey = initOptions.getApiKey();
                String cuid = initOptions.getCuid();
                String ctAccountId = initOptions.getCtAccountId();
                String cleverTapId = initOptions.getCleverTapId();
                String fcmToken = initOptions.getFcmToken();
                String name = initOptions.getName();
                String appId = initOptions.getAppId();
                boolean canPersistSocketConnection = initConfiguration.isAllowPersistSocketConnection();
                // The JWT comes from storage, never from the init options; with nothing stored it
                // is null and toJson leaves out "jwt".
                String signallingJwt = SCStorageHelper.getString(context,
                        "signallingJwt", null);
                body = new AuthProfileRequestBody(accountId, apiKey, cuid, ctAccountId, cleverTapId,
                        fcmToken, "android", "0.0.7.7", canPersistSocketConnection, signallingJwt, name, appId);
            } else {
                SignedCallAPI.getLogger().debug("can't create AuthProfileRequestBody from null initOptions");
            }
        } catch (Exception e) {
            // The exception goes to T_2.u with a message, the logger and a tag, and body stays
            // null.
            T_2.u(e, new StringBuilder("issue occurs while serializing the AuthProfileRequestBody from initConfiguration"),
                    SignedCallAPI.getLogger(), "[SignedCall]");
        }
        return body;
    }

    /**
     * Every key is optional and an absent key yields a null field. The keys match those toJson
     * writes, so its output can be read back, except that "jwt" is replaced by the stored value.
     */
    public static AuthProfileRequestBody createInstance(Context context, JSONObject authProfileRequestJson) {
        AuthProfileRequestBody authProfileRequestBody = null;
        try {
            if (authProfileRequestJson != null) {
                String accountId = authProfileRequestJson.has("accountId")
                        ? authProfileRequestJson.getString("accountId") : null;
                String apiKey = authProfileRequestJson.has("apiKey")
                        ? authProfileRequestJson.getString("apiKey") : null;
                String cuid = authProfileRequestJson.has("cuid")
                        ? authProfileRequestJson.getString("cuid") : null;
                String ctAccountId =
                        authProfileRequestJson.has("ctAccountId") ? authProfileRequestJson.getString(
                                "ctAccountId") : null;
                // The wire key "guid" fills cleverTapId, and "pushtoken_android" below fills
                // fcmToken.
                String cleverTapId = authProfileRequestJson.has("guid")
                        ? authProfileRequestJson.getString("guid") : null;
                String fcmToken =
                        authProfileRequestJson.has("pushtoken_android") ? authProfileRequestJson.getString(
                                "pushtoken_android") : null;
                String name = authProfileRequestJson.has("name")
                        ? authProfileRequestJson.getString("name") : null;
                String appId = authProfileRequestJson.has("appId")
                        ? authProfileRequestJson.getString("appId") : null;
                // An absent key gives false, but a value that cannot be read as a boolean throws
                // JSONException. The catch below then makes the whole result null, not just the
                // flag false.
                boolean canPersistSocketConnection =
                        authProfileRequestJson.has("canPersistSocketConnection")
                                && authProfileRequestJson.getBoolean("canPersistSocketConnection");
                String signallingJwt = SCStorageHelper.getString(context,
                        "signallingJwt", null);
                // Platform and SDK version are fixed literals here, as in the other factory, and
                // are not taken from the input JSON.
                authProfileRequestBody = new AuthProfileRequestBody(accountId, apiKey, cuid, ctAccountId, cleverTapId,
                        fcmToken, "android", "0.0.7.7", canPersistSocketConnection, signallingJwt, name, appId);
            } else {
                SignedCallAPI.getLogger().debug("can't create AuthProfileRequestBody from null authProfileJson");
            }
        } catch (Exception e) {
            T_2.u(e, new StringBuilder("issue occurs while serializing AuthProfileRequestBody from authProfileRequestJson"),
                    SignedCallAPI.getLogger(), "[SignedCall]");
        }
        return authProfileRequestBody;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCleverTapId() {
        return cleverTapId;
    }

    public String getCtAccountId() {
        return ctAccountId;
    }

    public String getCuid() {
        return cuid;
    }

    public String getName() {
        return name;
    }

    /**
     * Adds only non-null string fields, and skips appId also when it is empty; the persist flag
     * and sdkVersion are always put. For example, a body holding only accountId "a" and a false
     * flag gives accountId, platform, canPersistSocketConnection false and sdkVersion.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            if (accountId != null) {
                result.put("accountId", accountId);
            }
            if (apiKey != null) {
                result.put("apiKey", apiKey);
            }
            if (cuid != null) {
                result.put("cuid", cuid);
            }
            if (ctAccountId != null) {
                result.put("ctAccountId", ctAccountId);
            }
            if (cleverTapId != null) {
                result.put("guid", cleverTapId);
            }
            if (fcmToken != null) {
                result.put("pushtoken_android", fcmToken);
            }
            if (platform != null) {
                result.put("platform", platform);
            }
            if (signallingJwt != null) {
                result.put("jwt", signallingJwt);
            }
            if (name != null) {
                result.put("name", name);
            }
            // Only appId is checked for emptiness; an empty accountId or name is still written.
            if (appId != null && !appId.isEmpty()) {
                result.put("appId", appId);
            }
            result.put("canPersistSocketConnection", canPersistSocketConnection);
            result.put("sdkVersion",sdkVersion);
        } catch (
                JSONException e) {
            // Keys put before the failure stay in result, so the partial object is still returned.
            SignedCallAPI.getLogger().debug("[SignedCall]",
                    "issue occurs while serializing the user profile object" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }
}
