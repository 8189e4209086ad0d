// Stand-in for React Native's ReactApplicationContext: hands out the JS modules.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.RecordingEventEmitter;
import java.util.HashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<Class<?>, Object> jsModules = new HashMap<>();

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> type) {
        // Other types give null; React Native returns a proxy forwarding calls to JS.
        if (type == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            jsModules.computeIfAbsent(type, t -> new RecordingEventEmitter());
        }
        return type.cast(jsModules.get(type));
    }
}
