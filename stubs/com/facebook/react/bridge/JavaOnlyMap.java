// Stand-in for React Native's JavaOnlyMap: a readable and writable map over a HashMap.
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements ReadableMap, WritableMap {
    private final HashMap<String, Object> a = new HashMap<>();

    public static JavaOnlyMap of(Object... keysAndValues) {
        JavaOnlyMap map = new JavaOnlyMap();
        // An odd argument count throws ArrayIndexOutOfBoundsException here, where React Native's
        // JavaOnlyMap throws IllegalArgumentException first.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.a.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Override
    public boolean hasKey(String name) {
        return a.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) a.get(name);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) a.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(a);
    }

    @Override
    public void putString(String key, String value) {
        a.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        a.put(key, value);
    }
}
