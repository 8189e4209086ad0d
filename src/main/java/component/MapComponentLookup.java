/*
 * Serves components from a map, keeping the caller's map itself, so later changes to it are seen.
 */
package component;

import java.util.Map;

public class MapComponentLookup implements ComponentLookup {
    private final Map<QualifiedKey, Object> values;

    public MapComponentLookup(Map<QualifiedKey, Object> values) {
        this.values = values;
    }

    @Override
    public Object get(QualifiedKey key) {
        // Checks containsKey rather than get, so a key mapped to null returns null while an absent
        // key throws.
        if (!values.containsKey(key)) {
            throw new IllegalArgumentException("No component for " + key);
        }
        return values.get(key);
    }
}
