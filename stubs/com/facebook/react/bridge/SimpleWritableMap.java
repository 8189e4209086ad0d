// Stand-in for React Native's map implementation, backed by a LinkedHashMap.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleWritableMap implements WritableMap {
    public final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        values.put(key, value);
    }
}
