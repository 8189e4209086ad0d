// Stand-in for React Native's JS event emitter: records each emitted event in order.
package com.facebook.react.modules.core;

import java.util.ArrayList;
import java.util.List;

public class RecordingEventEmitter implements DeviceEventManagerModule.RCTDeviceEventEmitter {
    public final List<String> names = new ArrayList<>();
    public final List<Object> data = new ArrayList<>();

    @Override
    public void emit(String eventName, Object eventData) {
        names.add(eventName);
        data.add(eventData);
    }
}
