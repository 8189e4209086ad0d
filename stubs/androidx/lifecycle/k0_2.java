// Stand-in for androidx.lifecycle's ViewModelStore.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class k0_2 {
    private final Map<String, e0_2> models = new HashMap<>();

    public e0_2 get(String key) {
        return models.get(key);
    }

    public void put(String key, e0_2 model) {
        // A replaced model is not cleared, unlike ViewModelStore.
        models.put(key, model);
    }
}
