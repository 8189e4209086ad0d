// Stand-in for the core analytics SDK: account config, user ID, push token, Signed Call domain, push primer and events.
package com.clevertap.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.clevertap.android.sdk.interfaces.OnInitCleverTapIDListener;
import com.clevertap.android.sdk.interfaces.SCDomainListener;
import com.clevertap.android.sdk.pushnotification.PushConstants;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CleverTapAPI {

    public interface RequestDevicePushTokenListener {
        void onDevicePushToken(String token, PushConstants.PushType pushType);
    }

    private static final Map<String, CleverTapAPI> instances = new ConcurrentHashMap<>();
    private final Context context;
    private final CoreState coreState;
    private final Map<String, Integer> customSdkVersions = new ConcurrentHashMap<>();
    private final List<PushPermissionResponseListener> permissionListeners = new CopyOnWriteArrayList<>();
    private volatile String pushToken;
    private volatile RequestDevicePushTokenListener tokenListener;
    /** Events sent, as "name {properties}". */
    public final List<String> pushedEvents = new CopyOnWriteArrayList<>();

    private CleverTapAPI(Context context, CleverTapInstanceConfig config) {
        this.context = context.getApplicationContext();
        this.coreState = new CoreState(config);
    }

    public static CleverTapAPI instanceWithConfig(Context context, CleverTapInstanceConfig config) {
        // Each call makes a new instance and replaces any already held for that account, while the
        // SDK gives back the instance it already holds for the account id.
        CleverTapAPI api = new CleverTapAPI(context, config);
        instances.put(config.getAccountId(), api);
        return api;
    }

    public static CleverTapAPI getGlobalInstance(Context context, String accountId) {
        return accountId == null ? null : instances.get(accountId);
    }

    public String getAccountId() {
        return coreState.getConfig().getAccountId();
    }

    public CoreState getCoreState() {
        return coreState;
    }

    public void setCustomSdkVersion(String name, int version) {
        customSdkVersions.put(name, version);
    }

    /** A random id made on first use and kept in this app's preferences. */
    public void getCleverTapID(OnInitCleverTapIDListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("core_sdk", Context.MODE_PRIVATE);
        String key = "guid:" + getAccountId();
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).commit();
        }
        listener.onInitCleverTapID(id);
    }

    public void pushFcmRegistrationId(String token, boolean register) {
        pushToken = register ? token : null;
        RequestDevicePushTokenListener l = tokenListener;
        if (l != null && pushToken != null && !pushToken.isEmpty()) l.onDevicePushToken(pushToken, PushConstants.PushType.FCM);
    }

    /** Told at once when a token is known, else when one is registered. */
    public void setRequestDevicePushTokenListener(RequestDevicePushTokenListener listener) {
        tokenListener = listener;
        String token = pushToken;
        if (token != null && !token.isEmpty()) listener.onDevicePushToken(token, PushConstants.PushType.FCM);
    }

    /** The domain is the config's region; without one the domain is unavailable. */
    public void setSCDomainListener(SCDomainListener listener) {
        String domain = coreState.getConfig().getAccountRegion();
        if (domain == null || domain.isEmpty()) listener.onSCDomainUnavailable();
        else listener.onSCDomainAvailable(domain);
    }

    public void registerPushPermissionNotificationResponseListener(PushPermissionResponseListener listener) {
        permissionListeners.add(listener);
    }

    public void unregisterPushPermissionNotificationResponseListener(PushPermissionResponseListener listener) {
        permissionListeners.remove(listener);
    }

    /** Answers with whether the notification permission is granted. */
    public void promptPushPrimer(JSONObject payload) {
        // Reports only the current permission state, and does so at once, while the SDK shows a
        // primer or the system prompt when the permission is not yet granted.
        boolean granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
        for (PushPermissionResponseListener l : permissionListeners) l.onPushPermissionResponse(granted);
    }

    public void pushEvent(String eventName, Map<String, Object> properties) {
        // Only records the event here, while the SDK queues it and sends it to its servers.
        pushedEvents.add(eventName + " " + new JSONObject(properties));
    }
}
