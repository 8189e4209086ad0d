/*
 * Looks up the core SDK instance for the session's account when run. It copies the event's JSON
 * properties into a map and pushes the event under its name. Without an instance it logs a message
 * and sends nothing.
 */
package com.clevertap.android.signedcall.events;

import android.content.Context;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** Sends one system event through the core SDK instance of the session's account. */
public class PushSignedCallSystemEventTask implements Runnable {
    private final Context context;
    private final SignedCallSessionConfig config;
    private final SCSystemEvent event;
    private final JSONObject properties;

    public PushSignedCallSystemEventTask(Context context, SignedCallSessionConfig config, SCSystemEvent event,
            JSONObject properties) {
        this.context = context;
        this.config = config;
        this.event = event;
        this.properties = properties;
    }

    @Override
    public void run() {
        // Resolved at run time, not at construction, so an instance created in the meantime is
        // found.
        CleverTapAPI cleverTap = CleverTapAPI.getGlobalInstance(context, config.getCtAccountId());
        if (cleverTap == null) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "no core SDK instance for " + config.getCtAccountId());
            return;
        }
        // Copied into a map because pushEvent takes one. opt returns each stored value as it is,
        // so a nested object stays a JSONObject.
        Map<String, Object> props = new HashMap<>();
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            props.put(key, properties.opt(key));
        }
        cleverTap.pushEvent(event.getName(), props);
    }
}
