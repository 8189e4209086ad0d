/*
 * serializeObject starts convert with an identity-based path set at depth 0; convert adds each
 * container to the path before descending and removes it in finally, so only ancestors count as
 * repeats and a shared object reached through two branches is written in full both times.
 */
package serialization;

import io.sentry.ILogger;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns an object into maps with String keys (from its instance fields), lists, strings, numbers,
 * booleans and nulls. A repeated object on the current path, or one deeper than maxDepth, becomes
 * its toString().
 */
public class ReflectiveSerializer {
    private final int maxDepth;

    public ReflectiveSerializer(int maxDepth) {
        this.maxDepth = maxDepth;
    }

    public Object serializeObject(ILogger logger, Object object) throws Exception {
        // The set compares by identity, so two equal but distinct objects are both expanded, while
        // a cycle back to the same instance is caught.
        return convert(object, Collections.newSetFromMap(new IdentityHashMap<>()), 0);
    }

    private Object convert(Object value, Set<Object> path, int depth) throws Exception {
        // Strings, numbers, booleans and null pass through unchanged at any depth, even beyond
        // maxDepth.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        // With maxDepth 1, the root at depth 0 and its children at depth 1 are expanded, and
        // grandchildren at depth 2 become strings.
        if (value instanceof Character || value instanceof Enum || depth > maxDepth || path.contains(value)) {
            return value.toString();
        }
        path.add(value);
        try {
            // Arrays and collections become lists in iteration order; primitive arrays work too,
            // since reflective Array access boxes each element.
            if (value instanceof Collection || value.getClass().isArray()) {
                List<Object> list = new ArrayList<>();
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        list.add(convert(item, path, depth + 1));
                    }
                } else {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        list.add(convert(Array.get(value, i), path, depth + 1));
                    }
                }
                return list;
            }
            Map<String, Object> map = new LinkedHashMap<>();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys become text through String.valueOf, so a null key turns into "null" and
                    // keys with the same text overwrite each other, the later one winning.
                    map.put(String.valueOf(entry.getKey()), convert(entry.getValue(), path, depth + 1));
                }
                return map;
            }
            // Library classes are not opened; an object with no fields of its own is written as text.
            for (Class<?> cls = value.getClass(); cls != null && !cls.getName().startsWith("java."); cls = cls.getSuperclass()) {
                // Subclass fields are written before superclass fields, and a superclass field
                // with the same name overwrites the subclass value in the map.
                for (Field field : cls.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        map.put(field.getName(), convert(field.get(value), path, depth + 1));
                    }
                }
            }
            return map.isEmpty() ? value.toString() : map;
        } finally {
            path.remove(value);
        }
    }
}
