/*
 * Holds the settings of one Signed Call session and fills them from three sources: the auth
 * request together with its response payload, a JSON string written earlier by toJSONString, and
 * the app's init configuration merged in by addInitConfigParams. Fields are set only by the
 * constructors and addInitConfigParams and are read through getters. toJSONString writes only part
 * of the state. A config rebuilt from that string therefore lacks the socket and port settings,
 * the ringtone, the two call-screen flags and the three numeric tuning values, which fall back to
 * the field defaults 2000, 80 and 500.
 */
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.init.p2p.FCMProcessingNotification;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SCPortConfig;
import com.clevertap.android.signedcall.models.SignedCallInitOptions;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.models.SignedCallSocketConfig;
import com.clevertap.android.signedcall.utils.SignedCallParserUtil;

import java.util.List;

import org.json.JSONObject;

public class SignedCallSessionConfig {

    private String accountId;
    private String apiKey;
    private String cuid;
    private String ctAccountId;
    /**
     * Stored and read under the JSON key "guid", not "cleverTapId".
     */
    private String cleverTapId;
    private String signallingJwt;
    private boolean canPersistSocketConnection;
    private boolean notificationPermissionRequired;
    private boolean canPromptReceiverReadPhoneStatePermission;
    /**
     * This flag and callScreenOnSignalling are set only by addInitConfigParams and are never
     * written by toJSONString.
     */
    private boolean networkCheckBeforeOutgoingCallScreen;
    private boolean callScreenOnSignalling;
    private String sna;
    /**
     * Set only from the init options in addInitConfigParams and never persisted.
     */
    private String ringtone;
    /**
     * These three defaults survive only in the no-argument and JSON-string constructors. The auth
     * payload path always overwrites them with the payload's values.
     */
    private int benchmarkPingLatency = 2000;
    private int benchmarkLatencyScore = 80;
    private int callbackInvocationTimeout = 500;
    private SignedCallScreenBranding branding;
    private List<MissedCallAction> missedCallReceiverActions;
    private String missedCallReceiverHost;
    private SignedCallInitConfiguration.SCSwipeOffBehaviour swipeOffBehaviour;
    private FCMProcessingNotification fcmProcessingNotification;
    private SignedCallSocketConfig signallingSocketConfig;
    private SCPortConfig portConfig;

    public SignedCallSessionConfig() {
    }

    /**
     * @param authProfile - body for the auth API containing the user profile
     * @param payload     - response payload got of the auth API
     */
    public static SignedCallSessionConfig createInstance(AuthProfileRequestBody authProfile, AuthProfileResponseBody.Payload payload) {
        // Returns null when either input is missing, rather than building a config with half its
        // fields unset.
        if (authProfile == null || payload == null) {
            SignedCallAPI.getLogger().debug("authProfile can't be null to create the Signed Call session config!");
            return null;
        }
        // Identity values come from the request the client sent, while the fields below come from
        // the server's response payload.
        String accountId = authProfile.getAccountId();
        String apiKey = authProfile.getApiKey();
        String cuid = authProfile.getCuid();
        String ctAccountId = authProfile.getCtAccountId();
        String clevertapId = authProfile.getCleverTapId();

        String sna = payload.getSna();
        String signallingJwt = payload.getSignallingJwt();
        SignedCallSocketConfig signallingSocketConfig = payload.getSignallingSocketConfig();
        SCPortConfig portConfig = payload.getPortConfig();
        SignedCallScreenBranding branding = payload.getBranding();
        boolean canPersistSocketConnection = payload.isCanPersistSocketConnection();
        int benchmarkPingLatency = payload.getBenchmarkPingLatency();
        int benchmarkLatencyScore = payload.getBenchmarkLatencyScore();
        int callbackInvocationTimeout = payload.getCallbackInvocationTimeout();

        // Permission, missed-call, swipe-off and FCM notification fields stay at Java defaults
        // (null or false) until addInitConfigParams runs.
        return new SignedCallSessionConfig(accountId, apiKey, cuid,
                ctAccountId, clevertapId, sna, signallingJwt, signallingSocketConfig, portConfig, canPersistSocketConnection,
                branding, benchmarkPingLatency, benchmarkLatencyScore, callbackInvocationTimeout);

    }

    private SignedCallSessionConfig(String accountId, String apiKey, String cuid, String ctAccountId, String clevertapId,
                                    String sna, String signallingJwt, SignedCallSocketConfig signallingSocketConfig, SCPortConfig portConfig, boolean canPersistSocketConnection,
                                    SignedCallScreenBranding branding, int benchmarkPingLatency, int benchmarkLatencyScore, int callbackInvocationTimeout) {
        this.accountId = accountId;
        this.apiKey = apiKey;
        this.cuid = cuid;
        this.ctAccountId = ctAccountId;
        this.cleverTapId = clevertapId;
        this.sna = sna;
        this.signallingJwt = signallingJwt;
        this.signallingSocketConfig = signallingSocketConfig;
        this.portConfig = portConfig;
        this.canPersistSocketConnection = canPersistSocketConnection;
        this.branding = branding;
        this.benchmarkPingLatency = benchmarkPingLatency;
        this.benchmarkLatencyScore = benchmarkLatencyScore;
        this.callbackInvocationTimeout = callbackInvocationTimeout;
    }

    private SignedCallSocketConfig parseSignallingSocketConfig(JSONObject payloadJSON) throws Throwable {
        // The stored value is read as text and parsed again as its own JSONObject. Malformed text
        // throws, which fails the whole construction.
        return SignedCallSocketConfig.SignallingSocketConfig.fromJson(new JSONObject(payloadJSON.getString("sigSockConfiguration")));
    }

    /**
     * Any Throwable from parsing, such as malformed JSON or an unknown swipe-off name, yields
     * null, so callers never receive a partly filled config.
     */
    public static SignedCallSessionConfig createInstance(String jsonString) {
        try {
            return new SignedCallSessionConfig(jsonString);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Every key is optional, and a missing key leaves its field at its default. For example,
     * {"cuid":"a"} sets only cuid and leaves benchmarkPingLatency at 2000 and
     * canPersistSocketConnection false.
     */
    private SignedCallSessionConfig(String jsonString) throws Throwable {
        try {
            JSONObject json = new JSONObject(jsonString);
            if (json.has("accountId")) {
                accountId = json.getString("accountId");
            }
            if (json.has("apiKey")) {
                apiKey = json.getString("apiKey");
            }
            if (json.has("cuid")) {
                cuid = json.getString("cuid");
            }
            if (json.has("ctAccountId")) {
                ctAccountId = json.getString("ctAccountId");
            }
            if (json.has("guid")) {
                cleverTapId = json.getString("guid");
            }
            if (json.has("sna")) {
                sna = json.getString("sna");
            }
            if (json.has("signallingJwt")) {
                signallingJwt = json.getString("signallingJwt");
            }
            if (json.has("sigSockConfiguration")) {
                signallingSocketConfig = parseSignallingSocketConfig(json);
            }
            if (json.has("connectionConfig")) {
                // SCPortConfig.fromJson receives the whole object, not only the connectionConfig
                // value, so it does its own lookup inside.
                portConfig = SCPortConfig.fromJson(json);
            }
            if (json.has("branding")) {
                // parseBranding is given the key name and the whole object, as
                // getFCMProcessingNotification is below.
                branding = SignedCallParserUtil.parseBranding("branding", json);
            }
            if (json.has("canPersistSocketConnection")) {
                canPersistSocketConnection = json.getBoolean("canPersistSocketConnection");
            }
            if (json.has("notificationPermissionRequired")) {
                notificationPermissionRequired = json.getBoolean("notificationPermissionRequired");
            }
            if (json.has("canPromptReceiverReadPhoneStatePermission")) {
                canPromptReceiverReadPhoneStatePermission = json.getBoolean("canPromptReceiverReadPhoneStatePermission");
            }
            if (json.has("missedCallActions")) {
                missedCallReceiverActions = SignedCallParserUtil.getMissedCallActionsList(json);
            }
            if (json.has("missedCallHost")) {
                missedCallReceiverHost = json.getString("missedCallHost");
            }
            if (json.has("swipeOffBehaviour")) {
                String behaviourStr = json.has("swipeOffBehaviour") ? json.getString("swipeOffBehaviour")
                        :SignedCallInitConfiguration.SCSwipeOffBehaviour.END_CALL.name();
                // valueOf needs the exact constant name, such as END_CALL. Any other text throws
                // IllegalArgumentException and fails the whole parse.
                swipeOffBehaviour = SignedCallInitConfiguration.SCSwipeOffBehaviour.valueOf(behaviourStr);
            }
            if (json.has("fcmServiceConfiguration")) {
                fcmProcessingNotification = SignedCallParserUtil.getFCMProcessingNotification("fcmServiceConfiguration", json);
            }

        } catch (Throwable e) {
            // Logs and rethrows, so createInstance(String) turns the failure into null. The logged
            // cause may be null when the Throwable has none.
            SignedCallAPI.getLogger().debug("Error constructing SignedCall session config from JSON: " + jsonString + e.getCause());
            throw e;
        }
    }

    /**
     * Overwrites the UI and permission fields even when they already came from the payload or
     * stored JSON; for example, server branding is replaced by the app's call-screen branding.
     * Identity fields and the ringtone are replaced only when the init JSON parses into
     * SignedCallInitOptions; otherwise the earlier values remain.
     */
    public void addInitConfigParams(SignedCallInitConfiguration initConfiguration) {
        if (initConfiguration == null) {
            SignedCallAPI.getLogger().debug("can't add null initConfiguration to SignedCall session config");
            return;
        }
        this.branding = initConfiguration.getCallScreenBranding();
        this.notificationPermissionRequired = initConfiguration.isNotificationPermissionRequired();
        this.canPromptReceiverReadPhoneStatePermission = initConfiguration.canPromptReceiverReadPhoneStatePermission();
        this.missedCallReceiverActions = initConfiguration.getMissedCallActions();
        this.missedCallReceiverHost = initConfiguration.getMissedCallHost();
        this.swipeOffBehaviour = initConfiguration.getSwipeOffBehaviour();
        this.fcmProcessingNotification = initConfiguration.getFcmProcessingNotification();
        this.networkCheckBeforeOutgoingCallScreen = initConfiguration.canNetworkCheckBeforeOutgoingCallScreen();
        this.callScreenOnSignalling = initConfiguration.shouldWaitForSignalingBeforeCallScreen();
        SignedCallInitOptions initOptions = SignedCallInitOptions.fromJson(initConfiguration.getInitJson());
        // Returning here keeps the identity fields taken from the auth request, and the ringtone
        // stays null.
        if (initOptions == null) {
            SignedCallAPI.getLogger().debug("can't add null initOptions to SignedCall session config");
            return;
        }
        this.accountId = initOptions.getAccountId();
        this.apiKey = initOptions.getApiKey();
        this.cuid = initOptions.getCuid();
        this.ctAccountId = initOptions.getCtAccountId();
        this.cleverTapId = initOptions.getCleverTapId();
        this.ringtone = initOptions.getRingtone();
    }

    public String getAccountId() {
        return accountId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCuid() {
        return cuid;
    }

    public String getCtAccountId() {
        return ctAccountId;
    }

    public String getSignallingJwt() {
        return signallingJwt;
    }

    public String getSna() {
        return sna;
    }

    public SignedCallScreenBranding getBranding() {
        return branding;
    }

    public boolean canPersistSocketConnection() {
        return canPersistSocketConnection;
    }

    public boolean requireNotificationPermission() {
        return notificationPermissionRequired;
    }

    public boolean canPromptReceiverReadPhoneStatePermission() {
        return canPromptReceiverReadPhoneStatePermission;
    }

    public boolean canNetworkCheckBeforeOutgoingCallScreen() {
        return networkCheckBeforeOutgoingCallScreen;
    }

    public boolean shouldWaitForSignalingBeforeCallScreen() {
        return callScreenOnSignalling;
    }

    public List<MissedCallAction> getMissedCallReceiverActions() {
        return missedCallReceiverActions;
    }

    public String getMissedCallReceiverHost() {
        return missedCallReceiverHost;
    }

    public int getBenchmarkLatencyScore() {
        return benchmarkLatencyScore;
    }

    public int getBenchmarkPingLatency() {
        return benchmarkPingLatency;
    }

    public SignedCallInitConfiguration.SCSwipeOffBehaviour getSwipeOffBehaviour() {
        return swipeOffBehaviour;
    }

    public FCMProcessingNotification getFcmServiceNotification() {
        return fcmProcessingNotification;
    }

    public SignedCallSocketConfig getSignallingSocketConfig() {
        return signallingSocketConfig;
    }

    public SCPortConfig getPortConfig() {
        return portConfig;
    }

    public String getCleverTapId() {
        return cleverTapId;
    }

    public int getCallbackInvocationTimeout() {
        return callbackInvocationTimeout;
    }

    public String getRingtone() {
        return ringtone;
    }

    /**
     * Android's org.json drops a key when put is given a null value. Unset strings such as
     * missedCallHost or sna are therefore left out and read back as null by the string
     * constructor. Branding, missed-call actions and the FCM configuration are written as strings
     * that hold JSON, not as nested objects.
     */
    public String toJSONString() {
        JSONObject object = new JSONObject();

        try {
            object.put("accountId", this.accountId);
            object.put("apiKey", this.apiKey);
            object.put("cuid", this.cuid);
            object.put("ctAccountId", this.ctAccountId);
            object.put("guid", this.cleverTapId);
            object.put("sna", this.sna);
            object.put("signallingJwt", this.signallingJwt);
            object.put("canPersistSocketConnection", this.canPersistSocketConnection);
            object.put("notificationPermissionRequired", this.notificationPermissionRequired);
            object.put("canPromptReceiverReadPhoneStatePermission", this.canPromptReceiverReadPhoneStatePermission);
            if (this.branding != null) {
                object.put("branding", this.branding.toJson().toString());
            }
            if (this.missedCallReceiverActions != null) {
                object.put("missedCallActions", SignedCallParserUtil.getJsonArrayFromMissedCallActionsList(this.missedCallReceiverActions).toString());
            }
            object.put("missedCallHost", this.missedCallReceiverHost);
            if (this.swipeOffBehaviour != null) {
                object.put("swipeOffBehaviour", this.swipeOffBehaviour.name());
            }
            if (this.fcmProcessingNotification != null) {
                object.put("fcmServiceConfiguration", this.fcmProcessingNotification.toJson().toString());
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("Unable to convert Signed Call session config to JSON : ", e.getLocalizedMessage());
            return null;
        }

        return object.toString();
    }
}
